/*
 * Lists the controller's physical inputs, each with a label for display; Config.extras maps
 * numeric keys to these values.
 */
package com.milato.nucleo

/** Entradas físicas do controle, com rótulo para exibição. */
enum class EntradaFisica(val rotulo: String) {
    /**
     * Each face-button label also gives that button's position in the diamond: bottom, right, left
     * or top.
     */
    A("A (botão de baixo)"), B("B (botão da direita)"), X("X (botão da esquerda)"), Y("Y (botão de cima)"),
    LB("LB"), RB("RB"), LT("LT"), RT("RT"),
    LS("Clique do analógico esquerdo"), RS("Clique do analógico direito"),
    SELECT("Select / View"), START("Start / Menu"), HOME("Home"), CAPTURA("Captura / Print"),
    CIMA("Direcional ↑"), BAIXO("Direcional ↓"), ESQUERDA("Direcional ←"), DIREITA("Direcional →"),
    EXTRA1("Botão extra 1"), EXTRA2("Botão extra 2"),
}
