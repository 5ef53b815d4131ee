package com.milato.nucleo

/** Leitura crua do controle físico, antes da calibração: analógicos e gatilhos. */
data class Bruto(
    val lx: Float = 0f, val ly: Float = 0f,
    val rx: Float = 0f, val ry: Float = 0f,
    val lt: Float = 0f, val rt: Float = 0f,
)
