package com.milato.ui

/** As telas entre as quais o AppControle alterna. */
enum class Tela { BOAS_VINDAS, LAYOUTS, MAPEAMENTO, CONTROLE, CONFIG, CALIBRACAO, PRESETS, MACROS }
