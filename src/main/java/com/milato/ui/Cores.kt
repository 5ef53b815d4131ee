/*
 * Defines the fixed color palette used by the UI: a grey scale, one dark text color, and button
 * colors grouped by console system.
 */
package com.milato.ui

import androidx.compose.ui.graphics.Color

/**
 * Each value is written as 0xAARRGGBB with alpha FF, so every color is fully opaque.
 */
internal object Cores {
    // escala de cinzas
    val CINZA_ESCURO = Color(0xFF3A3D45)
    val CINZA = Color(0xFF8C8C9A)
    val CINZA_CLARO = Color(0xFFB8B8C4)

    val TEXTO_ESCURO = Color(0xFF1B1B1F)

    // coloridos (sistemas)
    val XBOX_A = Color(0xFF5DB63F)
    val XBOX_B = Color(0xFFE0332E)
    val XBOX_X = Color(0xFF1E88E5)
    val XBOX_Y = Color(0xFFFFC20E)

    val XBOX_HOME = Color(0xFF107C10)

    val PS_CORPO = Color(0xFF1C1C22)
    val PS_TRIANGULO = Color(0xFF3DD6A4)
    val PS_CIRCULO = Color(0xFFFF5C6C)
    val PS_XIS = Color(0xFF7AA7FF)
    val PS_QUADRADO = Color(0xFFF58BD8)

    val SNES_A = Color(0xFFD7263D)
    val SNES_B = Color(0xFFF2C230)
    val SNES_X = Color(0xFF3B5BDB)
    val SNES_Y = Color(0xFF2FA84F)

    val MEGA = Color(0xFF2B2B30)

    val N64_A = Color(0xFF2F6BDA)
    val N64_B = Color(0xFF2E9E4F)
    /**
     * N64_C has the same value as SNES_B, and N64_START matches SNES_A, but they are separate
     * constants, so changing one does not change the other.
     */
    val N64_C = Color(0xFFF2C230)
    val N64_START = Color(0xFFD7263D)

    val GB_AB = Color(0xFF9C1D52)

    val GBA_AB = Color(0xFF4E4A9E)
}
