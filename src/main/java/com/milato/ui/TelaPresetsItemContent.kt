/*
 * Renders the preset row for the physical input at an index, showing its current action and
 * pressed state, and saves an updated preset when another action is chosen.
 */
package com.milato.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.milato.nucleo.Acao
import com.milato.nucleo.EntradaFisica
import com.milato.nucleo.Macro
import com.milato.nucleo.Preset
import com.milato.nucleo.Repositorio

// Linha do preset para uma entrada física; escolher uma ação grava o preset com o novo mapeamento.
class TelaPresetsItemContent(private val items: List<EntradaFisica>, private val preset: Preset, private val repo: Repositorio, private val apertadas: State<Set<EntradaFisica>>, private val macros: State<List<Macro>>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val fisica = items.get(index)
        // Inputs missing from the preset map show as Acao.Nenhuma.
        val acaoAtual = preset.mapa.get(fisica) ?: Acao.Nenhuma
        val aperta = apertadas.value.contains(fisica)
        val listaMacros = macros.value
        // The map-plus-pair adds or replaces only this input's entry before the preset is saved.
        LinhaMapeamento(fisica, acaoAtual, aperta, listaMacros, { nova -> repo.salvarPreset(preset.copy(mapa = preset.mapa + (fisica to nova))) })
    }
}
