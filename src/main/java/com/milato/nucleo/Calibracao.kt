package com.milato.nucleo

/** Calibração dos dois analógicos e o ponto em que um gatilho analógico conta como apertado. */
data class Calibracao(
    val esquerdo: CalibracaoAnalogico = CalibracaoAnalogico(),
    val direito: CalibracaoAnalogico = CalibracaoAnalogico(),
    val limiarGatilho: Float = 0.35f,
)
