package com.milato

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.milato.bluetooth.ServicoControle
import com.milato.nucleo.Giroscopio
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos
import com.milato.ui.AcoesSistema
import com.milato.ui.AppControle
import kotlinx.coroutines.launch

/**
 * Porta de entrada do app.
 *
 * Tudo que tem que acontecer enquanto o app está aberto fica aqui: tela cheia,
 * não deixar a tela apagar, repassar a entrada dos controles, ligar/desligar o
 * giroscópio conforme a configuração e conduzir a permissão de Bluetooth.
 *
 * Antes de parear ou conectar, pede a **permissão** necessária e o
 * **Bluetooth ligado**.
 */
class MainActivity : ComponentActivity(), AcoesSistema {

    /** O que fazer depois que o usuário responder à pergunta de permissão. */
    private var depoisDaPermissao: (() -> Unit)? = null

    /** O que fazer depois que o Bluetooth for ligado. */
    private var depoisDeLigarBluetooth: (() -> Unit)? = null

    private val pedirPermissoes =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultado ->
            // A permissão de notificações não é exigida para seguir.
            val obrigatorias = resultado.filterKeys { it != Manifest.permission.POST_NOTIFICATIONS }
            // If only the notification permission was requested, this map is empty and `all` is
            // true, so the action still runs even when it is denied.
            if (obrigatorias.values.all { it }) {
                depoisDaPermissao?.invoke()
            } else {
                Nucleo.conexao.informarErro(Textos.atuais().avisoPermissaoBluetooth)
            }
            // Cleared whether or not access was granted, so a later answer never reruns an old
            // action.
            depoisDaPermissao = null
        }

    /** Abre a tela do sistema que torna o aparelho visível para outros verem. */
    private val pedirVisibilidade =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // O resultado não é tratado.
        }

    /** Abre a tela do sistema "ligar Bluetooth?". */
    private val pedirBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultado ->
            if (resultado.resultCode == RESULT_OK) {
                depoisDeLigarBluetooth?.invoke()
            } else {
                Nucleo.conexao.informarErro(Textos.atuais().avisoBluetoothDesligadoConectar)
            }
            // Cleared on both outcomes so a stale action is never replayed by a later enable
            // request.
            depoisDeLigarBluetooth = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        lifecycleScope.launch {
            // Collection runs only while the activity is at least started and resumes on each
            // restart, so the gyroscope follows every config change made while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Nucleo.repo.config.collect { config -> Giroscopio.ativar(config.giroscopio) }
            }
        }

        setContent { AppControle(this) }
    }

    override fun onResume() {
        super.onResume()
        modoImersivo()
        // Also rechecked on resume since rotation may have changed while paused.
        atualizarRotacao()
        Nucleo.leitor.atualizarDispositivos()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on regaining focus because dialogs or a swipe can bring the system bars back.
        if (hasFocus) modoImersivo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        atualizarRotacao()
    }

    /** Entrada de botões do teclado/controle (A, B, setas…). */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        Nucleo.leitor.tratarTecla(event) || super.dispatchKeyEvent(event)

    /** Entrada de analógicos e gatilhos. */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean =
        Nucleo.leitor.tratarMovimento(ev) || super.dispatchGenericMotionEvent(ev)

    override fun parear() {
        comPermissao {
            // Sobe o servidor (no serviço) e pede ao usuário para deixar o
            // aparelho visível.
            ServicoControle.iniciar(this, "parear")
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
                .putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 60)
            pedirVisibilidade.launch(intent)
        }
    }

    override fun reconectar() {
        comPermissao {
            ServicoControle.iniciar(this, "conectar")
        }
    }

    override fun desconectar() {
        ServicoControle.parar(this)
    }

    /** Garante a permissão (e o Bluetooth ligado) antes de rodar [acao]. */
    private fun comPermissao(acao: () -> Unit) {
        val permissoes = buildList {
            // Below Android 12 nothing is added here, so with no notification entry the list stays
            // empty and the action goes straight to the Bluetooth check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_ADVERTISE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        val faltando = permissoes.filter {
            checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }

        // Order is always permissions first, then the enable request, then the action.
        val depois: () -> Unit = { comBluetoothLigado(acao) }
        if (faltando.isEmpty()) {
            depois()
        } else {
            // Only one pending action is kept; a second request before the answer replaces it.
            depoisDaPermissao = depois
            pedirPermissoes.launch(faltando.toTypedArray())
        }
    }

    /** Liga o Bluetooth (com a tela do sistema) se ele estiver desligado. */
    private fun comBluetoothLigado(acao: () -> Unit) {
        val adaptador = getSystemService(BluetoothManager::class.java)?.adapter
        // With no Bluetooth adapter the action runs anyway instead of asking the system to enable
        // it.
        if (adaptador == null || adaptador.isEnabled) {
            acao()
        } else {
            depoisDeLigarBluetooth = acao
            pedirBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    /** Esconde as barras do sistema; deslizar para a borda as chama de volta. */
    private fun modoImersivo() {
        val controle = WindowCompat.getInsetsController(window, window.decorView)
        controle.hide(WindowInsetsCompat.Type.systemBars())
        controle.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** Avisa o giroscópio da orientação atual da tela. */
    private fun atualizarRotacao() {
        val rotacao = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When no display is attached yet, landscape rotation 90 is assumed.
            display?.rotation ?: Surface.ROTATION_90
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.rotation
        }
        Giroscopio.rotacao = rotacao
    }
}
