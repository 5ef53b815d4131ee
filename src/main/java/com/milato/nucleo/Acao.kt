package com.milato.nucleo

/** O que uma entrada física faz no preset: apertar um botão virtual, disparar uma macro ou nada. */
sealed interface Acao {
    data class Apertar(val botao: Botao) : Acao
    data class ExecutarMacro(val id: String) : Acao
    data object Nenhuma : Acao
}
