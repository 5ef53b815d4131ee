package com.milato.nucleo

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Edição do app.
 *
 * [liberado] decide se um recurso Pro está desbloqueado; com [gratis] ligado,
 * nega e marca [avisoPro].
 */
object Edicao {

    /** Edição gratuita. */
    val gratis: Boolean = true

    /** Nome do app nesta edição. */
    val nomeApp: String = "Sitri Pad Free"

    /** Marcado para mostrar um aviso nos recursos bloqueados. */
    val avisoPro = MutableStateFlow(false)

    /** Único ponto de decisão "este recurso (Pro) está desbloqueado?". */
    fun liberado(): Boolean {
        // Outside the free edition every Pro check passes and avisoPro is left untouched.
        if (!gratis) return true
        // Each denial sets the flag again; nothing in this object clears it.
        avisoPro.value = true   // nunca silencioso: mostra o aviso
        return false
    }
}
