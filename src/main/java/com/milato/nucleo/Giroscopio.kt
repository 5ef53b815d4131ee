/*
 * Turns gyroscope angular rates into aim deltas in the same space as the right stick. iniciar must
 * run first: it fetches the sensor manager and sets disponivel. ativar then registers or
 * unregisters this listener, onSensorChanged keeps the latest three axis readings, and mira scales
 * them by the configuration when asked. giro, ativo and rotacao are volatile because sensor
 * callbacks and readers may run on different threads.
 */
package com.milato.nucleo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface

/** Mira pelo giroscópio do celular. */
object Giroscopio : SensorEventListener {
    private const val GANHO = 0.45f
    private var sensores: SensorManager? = null
    var disponivel = false; private set
    @Volatile private var giro = FloatArray(3)
    @Volatile private var ativo = false
    @Volatile var rotacao = Surface.ROTATION_90

    fun iniciar(contexto: Context) {
        sensores = contexto.getSystemService(SensorManager::class.java)
        disponivel = sensores?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
    }

    fun ativar(ligar: Boolean) {
        val viavel = ligar && disponivel
        // Returning when the state is unchanged prevents registering the listener twice.
        if (viavel == ativo) return
        ativo = viavel
        val gerente = sensores ?: return
        if (viavel) {
            gerente.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let {
                gerente.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
            }
        } else {
            gerente.unregisterListener(this)
            // Clearing the readings keeps stale rates from appearing after a later activation.
            giro = FloatArray(3)
        }
    }

    override fun onSensorChanged(evento: SensorEvent) {
        if (evento.sensor.type == Sensor.TYPE_GYROSCOPE) {
            giro = evento.values.copyOf(3)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, precisao: Int) {}

    /** Movimento do giroscópio como (dx, dy) no mesmo espaço do analógico direito. */
    fun mira(cfg: Config): Pair<Float, Float>? {
        if (!ativo || !cfg.giroscopio) return null
        // Em ROTATION_270 os eixos do sensor chegam com os sinais trocados.
        val horario = rotacao == Surface.ROTATION_270
        // In ROTATION_90, giro = (0.2, 0.1) gives yaw 0.2 and pitch -0.1; in ROTATION_270 the same
        // readings give yaw -0.2 and pitch 0.1.
        val (yaw, pitch) = if (horario) -giro[0] to giro[1] else giro[0] to -giro[1]
        // With sensitivity 1, a yaw of 0.2 gives dx = -0.2 * 0.45 = -0.09.
        var dx = -yaw * GANHO * cfg.giroSensibilidade
        var dy = pitch * GANHO * cfg.giroSensibilidade
        // Inverter direção conforme a configuração.
        if (cfg.giroInverterHorizontal) dx = -dx
        if (cfg.giroInverterVertical) dy = -dy
        return dx to dy
    }
}
