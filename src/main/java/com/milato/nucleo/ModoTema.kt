package com.milato.nucleo

/** Como o visual se vê: clara, escura ou a que o celular estiver usando. */
enum class ModoTema(val rotulo: String) {
    /**
     * rotulo is the display text for each mode; SISTEMA follows the phone's own setting.
     */
    SISTEMA("Seguir o celular"),
    CLARO("Dia"),
    ESCURO("Noite")
}
