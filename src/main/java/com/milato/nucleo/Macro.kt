package com.milato.nucleo

/** Macro gravada: uma sequência de estados combinados, com duração de cada um. */
data class Macro(
    val id: String,
    val nome: String,
    val passos: List<PassoMacro>
) {
    /**
     * Sums every step's duration, so an empty macro totals 0 ms.
     */
    val duracaoTotalMs: Int get() = passos.sumOf { it.duracaoMs }
}
