/*
 * Enumerates the selectable console layouts. Each constant carries a display name and a one-line
 * description of its buttons, and the code here attaches no further behavior to them.
 */
package com.milato.nucleo

/** Os layouts de console disponíveis. */
enum class Layout(val nome: String, val descricao: String) {
    XBOX("Xbox / PC", "Clássico de PC: A B X Y, gatilhos e dois analógicos"),
    GBA("Game Boy Advance", "Direcional, A, B, L, R, Select e Start"),
    GB("Game Boy", "Direcional, A, B, Select e Start"),
    SNES("Super Nintendo", "Direcional, A B X Y coloridos, L, R, Select e Start"),
    MEGA_DRIVE("Mega Drive", "6 botões: A B C e X Y Z, Start e Mode"),
    PS1("PlayStation 1", "Controle original: △ ○ ✕ □, L1 L2 R1 R2"),
    PS2("PlayStation 2 / 3", "DualShock 2 e 3: dois analógicos, L3, R3 e botão PS"),
    N64("Nintendo 64", "Analógico, A, B, botões C, Z, L e R"),
}
