package com.milato.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothHidDeviceAppSdpSettings
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos
import com.milato.nucleo.comHost
import com.milato.nucleo.enderecoHost
import com.milato.nucleo.nomeHost
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Quanto se espera um host parear ou o host salvo aparecer. */
private const val ESPERA_MS = 60_000L

/**
 * O celular como controle Bluetooth, pelo perfil HID Device do Android: registra o app como
 * gamepad e, conforme o pedido, espera um host novo parear ("parear") ou chama o host salvo do
 * console ativo ("conectar"). Conectado, cada novo estado do Motor vai ao host como relatório de
 * entrada. As permissões e o Bluetooth ligado já foram garantidos pela MainActivity.
 */
@SuppressLint("MissingPermission")
class ConexaoBluetooth(private val contexto: Context) {

    enum class Status { DESLIGADO, PREPARANDO, AGUARDANDO, CONECTANDO, CONECTADO, ERRO }

    private val _status = MutableStateFlow(Status.DESLIGADO)
    val status: StateFlow<Status> = _status.asStateFlow()

    /** Instrução ou aviso do momento; vazio quando não há o que dizer. */
    private val _mensagem = MutableStateFlow("")
    val mensagem: StateFlow<String> = _mensagem.asStateFlow()

    private val principal = Handler(Looper.getMainLooper())
    private val escopo = MainScope()
    private var adaptador: BluetoothAdapter? = null
    private var hid: BluetoothHidDevice? = null
    private var host: BluetoothDevice? = null
    private var envio: Job? = null
    private var modo = ""

    fun informarErro(texto: String) = mudar(Status.ERRO, texto)

    /** Começa o pedido do serviço: "parear" ou "conectar". Um pedido anterior é encerrado antes. */
    fun iniciar(pedido: String) {
        encerrar()
        modo = pedido
        val t = Textos.atuais()
        val a = contexto.getSystemService(BluetoothManager::class.java)?.adapter
            ?: return falhar(t.avisoSemBluetoothAparelho)
        if (!a.isEnabled) return falhar(t.avisoBluetoothDesligado)
        adaptador = a
        mudar(Status.PREPARANDO, "")
        // The profile stays bound between attempts; only the first one asks Android for it.
        hid?.let { return registrar(it) }
        val ouvinte = object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(perfil: Int, proxy: BluetoothProfile) {
                hid = proxy as BluetoothHidDevice
                registrar(proxy)
            }

            override fun onServiceDisconnected(perfil: Int) {
                hid = null
            }
        }
        if (!a.getProfileProxy(contexto, ouvinte, BluetoothProfile.HID_DEVICE)) falhar(t.avisoSemHidDevice)
    }

    /** Termina o enlace (o serviço parou). Um erro mostrado continua na tela. */
    fun encerrar() {
        liberar()
        if (_status.value != Status.ERRO) mudar(Status.DESLIGADO, "")
    }

    private fun registrar(proxy: BluetoothHidDevice) {
        val sdp = BluetoothHidDeviceAppSdpSettings(
            Textos.atuais().nomeApp, "Gamepad", "Milato",
            BluetoothHidDevice.SUBCLASS2_GAMEPAD, RelatorioHid.DESCRITOR,
        )
        val registrado = proxy.registerApp(sdp, null, null, contexto.mainExecutor, object : BluetoothHidDevice.Callback() {
            override fun onAppStatusChanged(pluggedDevice: BluetoothDevice?, registered: Boolean) {
                if (registered && _status.value == Status.PREPARANDO) aoRegistrar(proxy)
            }

            override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
                when (state) {
                    BluetoothProfile.STATE_CONNECTED -> aoConectar(device)
                    BluetoothProfile.STATE_DISCONNECTED -> aoDesconectar()
                }
            }
        })
        if (!registrado) falhar(Textos.atuais().avisoRegistroRecusado)
    }

    private fun aoRegistrar(proxy: BluetoothHidDevice) {
        val t = Textos.atuais()
        val config = Nucleo.repo.config.value
        principal.postDelayed(tempoEsgotado, ESPERA_MS)
        if (modo == "parear") {
            // MainActivity makes the phone visible; the host pairs from its own menus.
            mudar(Status.AGUARDANDO, t.passoParear(config.console, adaptador?.name.orEmpty()))
        } else {
            mudar(Status.CONECTANDO, t.pareando(config.nomeHost ?: config.console.nome))
            val endereco = config.enderecoHost ?: return
            adaptador?.getRemoteDevice(endereco)?.let { proxy.connect(it) }
        }
    }

    private fun aoConectar(device: BluetoothDevice) {
        principal.removeCallbacks(tempoEsgotado)
        host = device
        mudar(Status.CONECTADO, "")
        Nucleo.repo.atualizarConfig { it.comHost(device.address, device.name) }
        envio?.cancel()
        envio = escopo.launch {
            Motor.estado.collect { estado ->
                hid?.sendReport(device, RelatorioHid.ID, RelatorioHid.codificar(estado))
            }
        }
    }

    private fun aoDesconectar() {
        val t = Textos.atuais()
        when (_status.value) {
            Status.CONECTADO -> falhar(t.avisoAparelhoDesconectou)
            // A host showed up while we waited and left before the pairing completed.
            Status.AGUARDANDO -> falhar(t.avisoPareamentoIncompleto)
            else -> Unit
        }
    }

    private val tempoEsgotado = Runnable {
        val t = Textos.atuais()
        falhar(if (modo == "parear") t.avisoNinguemPareou else t.avisoNaoEncontrouAparelho)
    }

    private fun falhar(texto: String) {
        liberar()
        informarErro(texto)
    }

    /** Para o envio, solta o host e desfaz o registro. */
    private fun liberar() {
        principal.removeCallbacks(tempoEsgotado)
        envio?.cancel()
        envio = null
        hid?.let { proxy ->
            host?.let { proxy.disconnect(it) }
            proxy.unregisterApp()
        }
        host = null
    }

    private fun mudar(novo: Status, texto: String) {
        _mensagem.value = texto
        _status.value = novo
    }
}
