package com.milato.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.milato.nucleo.Macro
import com.milato.nucleo.Motor
import com.milato.nucleo.Repositorio

// Conteúdo de cada item da lista de macros: disparar ou apagar a macro.
class TelaMacrosItemContent(private val items: List<Macro>, private val repo: Repositorio) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val macro = items.get(index)
        // Both callbacks capture this item's macro rather than its index, so they still act on it
        // if the list shifts.
        CartaoMacro(macro, { Motor.dispararMacro(macro.id) }, { repo.apagarMacro(macro.id) })
    }
}
