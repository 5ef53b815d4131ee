package com.milato.nucleo

/** Estado agregado dos botões e eixos. */
data class EstadoControle(
    val botoes: Set<Botao> = emptySet(),
    val lx: Float = 0f, val ly: Float = 0f, // analógico esquerdo
    val rx: Float = 0f, val ry: Float = 0f  // analógico direito
)
