/*
 * Pairs a Botao with a display name; being a data class, two Alvo values are equal when both
 * fields match.
 */
package com.milato.ui

import com.milato.nucleo.Botao

internal data class Alvo(val botao: Botao, val nome: String)
