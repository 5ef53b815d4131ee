package com.milato.nucleo

/** Os botões do controle virtual, com o rótulo curto mostrado nas telas. */
enum class Botao(val rotulo: String) {
    A("A"), B("B"), X("X"), Y("Y"),
    LB("LB"), RB("RB"), LT("LT"), RT("RT"),
    LS("LS"), RS("RS"),
    BACK("Back"), START("Start"), HOME("Home"), CAPTURA("Captura"),
    CIMA("↑"), BAIXO("↓"), ESQUERDA("←"), DIREITA("→"),
}
