package com.milato.ui

import androidx.compose.ui.graphics.Color

// ---------------------------------------------------------------------------
// Modelo de um elemento da HUD
// ---------------------------------------------------------------------------

// Um bloco posicionado em coordenadas relativas (0..1) da arena da hud.
data class Elemento(
    val id: String,
    val forma: Forma,
    val x: Float,           // 0..1  (centro do bloco em relacao a largura)
    val y: Float,           // 0..1  (centro do bloco em relacao a altura)
    val tamanho: Float,     // diametro base (sem escala)
    val largura: Float = tamanho,  // largura do bloco; por padrao igual ao tamanho
    val funcao: Funcao = Funcao.Nenhuma,
    val rotulo: String = "",
    val simbolo: Simbolo = Simbolo.NENHUM,
    val cor: Color = Cores.CINZA_ESCURO,
    val corRotulo: Color = Color.White,
)
