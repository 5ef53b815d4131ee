package com.milato

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.hardware.input.InputManager
import android.os.Looper
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.milato.bluetooth.ServicoControle
import com.milato.nucleo.Edicao
import com.milato.nucleo.Nucleo
import com.milato.stubs.ShadowBluetoothHidDevice
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

// Test support: a fresh core per test, a physical gamepad, the Bluetooth host, and Android's part
// in starting the service.

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * Robolectric runs every test in one process, where Nucleo would stay started on the first test's
 * Application; each test starts it anew on its own, as a new process of the app would.
 */
class NucleoNovo : ExternalResource() {
    override fun before() {
        Nucleo::class.java.getDeclaredField("iniciado").apply { isAccessible = true }.setBoolean(null, false)
        Edicao.avisoPro.value = false
        Nucleo.leitor.ultimaPressionada.value = null
        Nucleo.iniciar(app)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

const val ID_GAMEPAD = 7

/** Plugs in a gamepad: an external device with gamepad and joystick sources and their axes. */
fun conectarGamepad(nome: String = "Gamepad de teste"): InputDevice {
    val eixos = listOf(
        MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
        MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y,
    )
    val construtor = InputDevice.Builder().setId(ID_GAMEPAD).setName(nome).setExternal(true)
        .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK)
    eixos.forEach { construtor.addMotionRange(it, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f) }
    val dispositivo = construtor.build()
    shadowOf(app.getSystemService(InputManager::class.java)).addInputDevice(dispositivo)
    Nucleo.leitor.atualizarDispositivos()
    return dispositivo
}

/** Robolectric's input events find no device by their id: this plays Android's part. */
private fun <E : InputEvent> doGamepad(evento: E): E =
    evento.also { shadowOf(it).setDevice(InputDevice.getDevice(ID_GAMEPAD)) }

fun tecla(acao: Int, codigo: Int) =
    doGamepad(KeyEvent(0, 0, acao, codigo, 0, 0, ID_GAMEPAD, 0, 0, InputDevice.SOURCE_GAMEPAD))

/** A joystick move event from the gamepad, with the given axis values (others 0). */
fun movimento(vararg eixos: Pair<Int, Float>): MotionEvent {
    val coords = MotionEvent.PointerCoords().apply { eixos.forEach { (a, v) -> setAxisValue(a, v) } }
    val props = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_UNKNOWN }
    return doGamepad(
        MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(props), arrayOf(coords),
            0, 0, 1f, 1f, ID_GAMEPAD, 0, InputDevice.SOURCE_JOYSTICK, 0,
        )
    )
}

/** Bluetooth on, its permissions granted, and the HID Device profile played by the stand-in. */
fun prepararBluetooth(comPerfilHid: Boolean = true): ShadowBluetoothHidDevice {
    shadowOf(app).grantPermissions(
        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    val adaptador = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(adaptador).setEnabled(true)
    val proxy = ShadowBluetoothHidDevice.novoProxy(app, adaptador)
    shadowOf(adaptador).setProfileProxy(BluetoothProfile.HID_DEVICE, proxy)
    // A phone without the profile: Robolectric then answers that there is none.
    if (!comPerfilHid) adaptador.closeProfileProxy(BluetoothProfile.HID_DEVICE, proxy)
    return ShadowBluetoothHidDevice.de(proxy)
}

/** Android's part: runs the service the app asked for, from the intent Robolectric recorded. */
fun iniciarServicoPedido(): ServiceController<ServicoControle> {
    val pedido = requireNotNull(shadowOf(app).nextStartedService) { "the app started no service" }
    return Robolectric.buildService(ServicoControle::class.java, pedido).create().startCommand(0, 1)
        .also { idle() }
}
