package com.milato.nucleo

/**
 * Um preset é uma configuração nomeada: como cada botão físico do controle é
 * traduzido e quais botões seguram no modo turbo.
 *
 * @param mapa a cada entrada física, a ação que ela dispara
 * @param turbo os botões virtuais que auto-repetem ao serem segurados
 */
data class Preset(
    val id: String,
    val nome: String,
    val mapa: Map<EntradaFisica, Acao>,
    val turbo: Set<Botao> = emptySet(),
    val turboHz: Int = 10,
)
