/*
 * Reads physical gamepads through Android key and motion events and keeps their current state.
 * observar registers a device listener, so atualizarDispositivos tracks which controller is
 * connected and clears all state when none remains. tratarTecla and tratarMovimento receive input
 * events. They update the held-key set, the sticks, the triggers and the hat, and they publish
 * each new press in ultimaPressionada. pressionadas then merges the keys, trigger thresholds and
 * hat directions into one snapshot. Fields are volatile or concurrent because events and readers
 * may run on different threads.
 */
package com.milato.nucleo

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Captura os botões e eixos de controles físicos conectados (USB/Bluetooth),
 * usando os códigos padrão do Android.
 */
class LeitorGamepad {

    /**
     * Digital inputs currently held. add returns false for an input that is already present, and
     * tratarTecla relies on that to suppress repeated notices.
     */
    private val teclas = ConcurrentHashMap.newKeySet<EntradaFisica>()
    @Volatile var lx = 0f; private set
    @Volatile var ly = 0f; private set
    @Volatile var rx = 0f; private set
    @Volatile var ry = 0f; private set
    @Volatile var lt = 0f; private set
    @Volatile var rt = 0f; private set
    @Volatile private var hatX = 0f
    @Volatile private var hatY = 0f

    /** Nome do controle físico conectado, ou null se nenhum. */
    val dispositivo = MutableStateFlow<String?>(null)

    /** Última entrada FÍSICA pressionada (e quando). */
    data class Pressionada(val entrada: EntradaFisica, val quando: Long)
    /**
     * Each new press stores a fresh uptime timestamp, so pressing the same input twice still
     * produces a distinct value.
     */
    val ultimaPressionada = MutableStateFlow<Pressionada?>(null)

    private val ouvinte = object : InputManager.InputDeviceListener {
        override fun onInputDeviceAdded(deviceId: Int) = atualizarDispositivos()
        override fun onInputDeviceRemoved(deviceId: Int) = atualizarDispositivos()
        override fun onInputDeviceChanged(deviceId: Int) = atualizarDispositivos()
    }

    fun observar(contexto: Context) {
        val gerente = contexto.getSystemService(InputManager::class.java)
        // Device callbacks are delivered on the main looper.
        gerente?.registerInputDeviceListener(ouvinte, Handler(Looper.getMainLooper()))
        // The initial scan detects a controller that was connected before registration.
        atualizarDispositivos()
    }

    fun atualizarDispositivos() {
        val ids = InputDevice.getDeviceIds()
        // Only the name of the first non-virtual gamepad or joystick is kept, so with several
        // controllers just one is reported.
        val conectado = ids.asSequence().mapNotNull { InputDevice.getDevice(it) }
            .firstOrNull { ehControle(it) }?.name
        dispositivo.value = conectado
        // Se o controle sumiu, solte tudo que estava pressionado.
        if (conectado == null) zerar()
    }

    private fun zerar() {
        teclas.clear(); lx = 0f; ly = 0f; rx = 0f; ry = 0f
        lt = 0f; rt = 0f; hatX = 0f; hatY = 0f
    }

    private fun ehControle(d: InputDevice?): Boolean {
        if (d == null || d.isVirtual) return false
        val s = d.sources
        // Each mask must match all of its bits, so a device qualifies only if its sources fully
        // include SOURCE_GAMEPAD or SOURCE_JOYSTICK.
        return (s and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
               (s and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
    }

    /** Processa um evento de tecla. Retorna true se veio de controle (consumir). */
    fun tratarTecla(e: KeyEvent): Boolean {
        // Events from devices that are not controllers are not consumed and go on to normal
        // handling.
        if (!ehControle(e.device)) return false
        val entrada = entradaDaTecla(e.keyCode) ?: return false
        when (e.action) {
            // Only the first ACTION_DOWN (repeatCount 0) of an input not already held calls
            // avisar. Auto-repeat downs are ignored.
            KeyEvent.ACTION_DOWN -> if (e.repeatCount == 0 && teclas.add(entrada)) avisar(entrada)
            KeyEvent.ACTION_UP -> teclas.remove(entrada)
        }
        // Any mapped controller key is consumed, whatever its action.
        return true
    }

    /** Processa um evento de movimento (analógicos e gatilhos). */
    fun tratarMovimento(e: MotionEvent): Boolean {
        // Only move events from a joystick source are handled.
        if ((e.source and InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) return false
        if (e.action != MotionEvent.ACTION_MOVE) return false
        val d = e.device ?: return false
        // An axis the device doesn't report reads as 0.
        fun eixo(a: Int) = if (d.getMotionRange(a, e.source) != null) e.getAxisValue(a) else 0f

        lx = eixo(MotionEvent.AXIS_X); ly = eixo(MotionEvent.AXIS_Y)
        // The right stick prefers Z and RZ and falls back to RX and RY when the device lacks them.
        rx = eixo(if (d.getMotionRange(MotionEvent.AXIS_Z, e.source) != null) MotionEvent.AXIS_Z else MotionEvent.AXIS_RX)
        ry = eixo(if (d.getMotionRange(MotionEvent.AXIS_RZ, e.source) != null) MotionEvent.AXIS_RZ else MotionEvent.AXIS_RY)

        // Gatilhos analógicos (varia por marca).
        val novoLt = maxOf(eixo(MotionEvent.AXIS_LTRIGGER), eixo(MotionEvent.AXIS_BRAKE))
        val novoRt = maxOf(eixo(MotionEvent.AXIS_RTRIGGER), eixo(MotionEvent.AXIS_GAS))
        // Notices fire only when a trigger rises through 0.5. Going from 0.3 to 0.6 notifies, but
        // going from 0.6 to 0.9 doesn't.
        if (lt < 0.5f && novoLt >= 0.5f) avisar(EntradaFisica.LT)
        if (rt < 0.5f && novoRt >= 0.5f) avisar(EntradaFisica.RT)
        lt = novoLt; rt = novoRt

        // Direcional em formato de chapéu.
        val novoHx = eixo(MotionEvent.AXIS_HAT_X); val novoHy = eixo(MotionEvent.AXIS_HAT_Y)
        // The hat notifies only when it enters a direction. For example, hatX going from 0 to -1
        // emits ESQUERDA once, and holding it emits nothing more.
        if (novoHx < -0.5f && hatX >= -0.5f) avisar(EntradaFisica.ESQUERDA)
        if (novoHx > 0.5f && hatX <= 0.5f) avisar(EntradaFisica.DIREITA)
        if (novoHy < -0.5f && hatY >= -0.5f) avisar(EntradaFisica.CIMA)
        if (novoHy > 0.5f && hatY <= 0.5f) avisar(EntradaFisica.BAIXO)
        hatX = novoHx; hatY = novoHy
        return true
    }

    // Botões atualmente pressionados (incluindo direcional e gatilhos analógicos).
    fun pressionadas(limiarGatilho: Float): Set<EntradaFisica> {
        // Copying gives callers a snapshot that later events don't alter.
        val s = HashSet(teclas)
        // limiarGatilho is the caller's threshold, separate from the fixed 0.5 used for notices.
        if (lt >= limiarGatilho) s.add(EntradaFisica.LT)
        if (rt >= limiarGatilho) s.add(EntradaFisica.RT)
        if (hatX < -0.5f) s.add(EntradaFisica.ESQUERDA)
        if (hatX > 0.5f) s.add(EntradaFisica.DIREITA)
        if (hatY < -0.5f) s.add(EntradaFisica.CIMA)
        if (hatY > 0.5f) s.add(EntradaFisica.BAIXO)
        return s
    }

    private fun avisar(entrada: EntradaFisica) {
        ultimaPressionada.value = Pressionada(entrada, SystemClock.uptimeMillis())
    }

    /**
     * Standard key codes map to fixed inputs. BACK and BUTTON_SELECT both give SELECT, MENU and
     * BUTTON_START give START, and HOME and BUTTON_MODE give HOME.
     */
    private fun entradaDaTecla(codigo: Int): EntradaFisica? = when (codigo) {
        KeyEvent.KEYCODE_HOME -> EntradaFisica.HOME
        KeyEvent.KEYCODE_BACK -> EntradaFisica.SELECT
        KeyEvent.KEYCODE_MENU -> EntradaFisica.START
        KeyEvent.KEYCODE_MEDIA_RECORD -> EntradaFisica.CAPTURA
        KeyEvent.KEYCODE_DPAD_UP -> EntradaFisica.CIMA
        KeyEvent.KEYCODE_DPAD_DOWN -> EntradaFisica.BAIXO
        KeyEvent.KEYCODE_DPAD_LEFT -> EntradaFisica.ESQUERDA
        KeyEvent.KEYCODE_DPAD_RIGHT -> EntradaFisica.DIREITA
        KeyEvent.KEYCODE_BUTTON_A -> EntradaFisica.A
        KeyEvent.KEYCODE_BUTTON_B -> EntradaFisica.B
        KeyEvent.KEYCODE_BUTTON_X -> EntradaFisica.X
        KeyEvent.KEYCODE_BUTTON_Y -> EntradaFisica.Y
        KeyEvent.KEYCODE_BUTTON_L1 -> EntradaFisica.LB
        KeyEvent.KEYCODE_BUTTON_R1 -> EntradaFisica.RB
        KeyEvent.KEYCODE_BUTTON_L2 -> EntradaFisica.LT
        KeyEvent.KEYCODE_BUTTON_R2 -> EntradaFisica.RT
        KeyEvent.KEYCODE_BUTTON_THUMBL -> EntradaFisica.LS
        KeyEvent.KEYCODE_BUTTON_THUMBR -> EntradaFisica.RS
        KeyEvent.KEYCODE_BUTTON_START -> EntradaFisica.START
        KeyEvent.KEYCODE_BUTTON_SELECT -> EntradaFisica.SELECT
        KeyEvent.KEYCODE_BUTTON_MODE -> EntradaFisica.HOME
        // Outros botões: aprendíveis (até 2). Mapeamento salvo.
        else -> entradaExtra(codigo)
    }

    /** Botões não padronizados recebem uma entrada extra livre (EXTRA1 ou EXTRA2),
     *  e o código do botão é memorizado na configuração. */
    private fun entradaExtra(codigo: Int): EntradaFisica? {
        // Known codes are looked up in the extras map of the current configuration.
        val repo = Nucleo.repo
        // Já conhecido (mapeado ou aprendido) → usa a mesma entrada.
        repo.config.value.extras[codigo]?.let { return it }
        val usados = repo.config.value.extras.values.toSet()
        // If EXTRA1 is already bound, a new code gets EXTRA2. If both are bound, further unknown
        // codes return null, and tratarTecla then doesn't consume them.
        val livre = listOf(EntradaFisica.EXTRA1, EntradaFisica.EXTRA2).firstOrNull { it !in usados }
            ?: return null
        // Recording the binding through atualizarConfig makes the same code map to the same extra
        // on later presses.
        repo.atualizarConfig { it.copy(extras = it.extras + (codigo to livre)) }
        return livre
    }
}
