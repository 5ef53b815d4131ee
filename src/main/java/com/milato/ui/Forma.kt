package com.milato.ui

// Formas possiveis de um elemento da HUD.
enum class Forma { REDONDO, PILULA, OMBRO, DPAD, ANALOGICO_ESQ, ANALOGICO_DIR }
