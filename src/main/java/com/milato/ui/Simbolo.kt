package com.milato.ui

// Símbolo desenhado no lugar do rótulo (botões de PlayStation).
enum class Simbolo { NENHUM, TRIANGULO, CIRCULO, XIS, QUADRADO }
