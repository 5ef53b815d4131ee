package com.milato.ui

import com.milato.nucleo.Botao

// O que um elemento faz quando pressionado.
sealed interface Funcao {
    data class Tecla(val botao: Botao) : Funcao
    data object Sync : Funcao
    /**
     * Default for Elemento.funcao, so a new element does nothing when pressed.
     */
    data object Nenhuma : Funcao

    // (dx, dy) = direcao associada ao toque.
    data class DirecaoDireita(val dx: Float, val dy: Float) : Funcao
}
