/*
 * Supplies the ready-made presets. There is a single preset, which maps each physical input to the
 * virtual button with the same role (SELECT goes to BACK) and wraps each one as a press action,
 * with no turbo. Its fixed id lets the repository recognise this preset and protect it.
 */
package com.milato.nucleo

/**
 * Os presets que vêm prontos. Nenhum vem com turbo ligado.
 */
object PresetsPadrao {

    /**
     * Id of the built-in preset. The repository falls back to it for the active preset and refuses
     * to delete it.
     */
    const val PADRAO = "padrao"

    fun ehPadrao(id: String) = id == PADRAO

    /** Mapeia cada entrada física para o botão virtual correspondente. */
    fun padrao() = Preset(
        id = PADRAO,
        nome = "Padrão",
        mapa = mapOf(
            EntradaFisica.A to Botao.A,
            EntradaFisica.B to Botao.B,
            EntradaFisica.X to Botao.X,
            EntradaFisica.Y to Botao.Y,
            EntradaFisica.LB to Botao.LB,
            EntradaFisica.RB to Botao.RB,
            EntradaFisica.LT to Botao.LT,
            EntradaFisica.RT to Botao.RT,
            EntradaFisica.LS to Botao.LS,
            EntradaFisica.RS to Botao.RS,
            EntradaFisica.SELECT to Botao.BACK,
            EntradaFisica.START to Botao.START,
            EntradaFisica.HOME to Botao.HOME,
            EntradaFisica.CAPTURA to Botao.CAPTURA,
            EntradaFisica.CIMA to Botao.CIMA,
            EntradaFisica.BAIXO to Botao.BAIXO,
            EntradaFisica.ESQUERDA to Botao.ESQUERDA,
            EntradaFisica.DIREITA to Botao.DIREITA,
        ).mapValues { Acao.Apertar(it.value) },
    )

    /** Todos os presets prontos. */
    fun todos(): List<Preset> = listOf(padrao())
}
