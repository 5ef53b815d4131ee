/*
 * Bundles the mapping screen's state holders into a no-argument callback that passes them to
 * recomecar as setter lambdas.
 */
package com.milato.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.milato.nucleo.Botao
import com.milato.nucleo.EntradaFisica

internal class TelaMapeamentoRecomecar(private val mapa: SnapshotStateMap<Botao, EntradaFisica>, private val aviso: MutableState<String>, private val fase: MutableState<Fase>, private val indice: MutableIntState, private val inicioPasso: MutableLongState, private val agora: MutableLongState) : Function0<Unit> {
    override fun invoke() {
        // A null message from recomecar is stored as an empty string, because aviso holds a
        // non-null String.
        recomecar(mapa, { aviso.value = it ?: "" }, { fase.value = it }, { indice.intValue = it }, { inicioPasso.longValue = it }, { agora.longValue = it })
    }
}
