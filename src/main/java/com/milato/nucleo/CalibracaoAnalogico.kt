package com.milato.nucleo

/**
 * Calibração de um analógico: centro, alcance útil por eixo, zona morta,
 * curva de resposta e inversão do eixo Y.
 */
data class CalibracaoAnalogico(
    val centroX: Float = 0f,
    val centroY: Float = 0f,
    val alcanceX: Float = 1f,
    val alcanceY: Float = 1f,
    val zonaMorta: Float = 0.08f,
    val curva: Float = 1f,
    val inverterY: Boolean = false,
)
