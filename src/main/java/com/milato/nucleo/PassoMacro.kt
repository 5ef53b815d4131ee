package com.milato.nucleo

/**
 * Um passo de macro: um conjunto de botões virtuais segurado por [duracaoMs]
 * milissegundos. Vários botões podem ser segurados juntos num passo só.
 */
data class PassoMacro(
    val botoes: Set<Botao>,
    val duracaoMs: Int,
)
