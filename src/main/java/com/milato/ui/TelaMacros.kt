/*
 * Lists saved macros and builds new ones in one of two ways: by recording live input through
 * Motor, or by assembling steps by hand from a button set and a duration. The saved list comes
 * only from the repo's macros flow, and saving or deleting goes through repo calls rather than
 * local edits. The hand-built draft (name, step list, selected buttons, slider duration) lives in
 * remembered state, so it is lost when the screen leaves composition. Motor's gravando flow
 * decides both how the record button looks and which branch its click takes.
 */
package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.nucleo.Botao
import com.milato.nucleo.Macro
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.PassoMacro
import com.milato.nucleo.Textos
import com.milato.nucleo.novoId
import kotlin.math.roundToInt

@Composable
fun TelaMacros(aoVoltar: () -> Unit, modifier: Modifier = Modifier) {
    val repo = Nucleo.repo
    // Collected with lifecycle awareness, so the flow is only observed while the screen is at
    // least started; this list is read-only here.
    val macros by repo.macros.collectAsStateWithLifecycle()
    // One value drives the record button's label, its error colour and whether a click starts or
    // stops recording.
    val gravando by Motor.gravando.collectAsStateWithLifecycle()

    var nome by remember { mutableStateOf("") }
    // A snapshot state list, so add, removeAt and clear recompose the numbered step rows and the
    // save button's enabled state.
    val passos = remember { mutableStateListOf<PassoMacro>() }
    // A set, so a step holds each button at most once; the chips toggle it and adding a step
    // empties it.
    var botoes by remember { mutableStateOf<Set<Botao>>(emptySet()) }
    // Kept as a float for the slider and rounded only for display and storage; it is not reset
    // after a step, so consecutive steps reuse the last duration.
    var duracao by remember { mutableFloatStateOf(100f) }

    val t = LocalTextos.current

    Column(modifier) {
        BarraTopo(t.detalheMacros, aoVoltar)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // --- Esquerda: macros salvas
            Column(
                Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(t.txtTituloMacros, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(
                    t.txtDicaMacros,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The empty message sits above the LazyColumn, which is still laid out with no
                // items.
                if (macros.isEmpty()) {
                    Text(t.txtSemMacro, modifier = Modifier.padding(top = 16.dp))
                }
                LazyColumn(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keying by id keeps each card's identity when another macro is deleted;
                    // duplicate ids would make LazyColumn throw.
                    items(macros, key = { it.id }) { m ->
                        CartaoMacro(
                            macro = m,
                            onTestar = { Motor.dispararMacro(m.id) },
                            onApagar = { repo.apagarMacro(m.id) }
                        )
                    }
                }
            }

            // --- Direita: gravar / montar
            Column(
                Modifier.weight(1.2f).fillMaxHeight().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Secao(t.txtGravarTitulo) {
                    Text(
                        t.txtGravarDica,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Button(
                        onClick = {
                            if (gravando) {
                                // An empty recording is dropped without saving. The default name
                                // uses the current count, so with 3 saved it gets txtGravacaoPadrao(4);
                                // after deletions a number can repeat.
                                val passosGravados = Motor.pararGravacao()
                                if (passosGravados.isNotEmpty()) {
                                    repo.salvarMacro(
                                        Macro(novoId(), t.txtGravacaoPadrao(macros.size + 1), passosGravados)
                                    )
                                }
                            } else {
                                // gravando is not set here; the button only changes once Motor's
                                // flow emits.
                                Motor.iniciarGravacao()
                            }
                        },
                        colors = if (gravando) ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error
                        ) else ButtonDefaults.buttonColors()
                    ) { Text(if (gravando) t.txtParar else t.txtGravar) }
                }

                Secao(t.txtMontarTitulo) {
                    OutlinedTextField(
                        value = nome,
                        onValueChange = { nome = it },
                        label = { Text(t.txtNomeMacroCampo) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(t.txtBotoesEstePasso, style = MaterialTheme.typography.bodyMedium)
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // One chip per Botao entry, in enum declaration order.
                        Botao.entries.forEach { b ->
                            val sel = b in botoes
                            FilterChip(
                                selected = sel,
                                onClick = { botoes = if (b in botoes) botoes - b else botoes + b },
                                label = { Text(b.rotulo) }
                            )
                        }
                    }
                    // Durations are limited to 16–2000 ms; a value such as 99.6 shows as "100 ms"
                    // and is stored as 100.
                    LinhaSlider(
                        titulo = t.txtDuracaoCampo,
                        valor = duracao,
                        aoMudar = { duracao = it },
                        faixa = 16f..2000f,
                        texto = "${duracao.roundToInt()} ms"
                    )
                    // An empty selection is still added and becomes a pause step, which
                    // descreverPasso labels with t.txtPausaListaVazia.
                    OutlinedButton(
                        onClick = {
                            passos.add(PassoMacro(botoes, duracao.roundToInt()))
                            botoes = emptySet()
                        }
                    ) { Text(t.txtAdicionarPasso) }

                    // The index serves both the 1-based label and removal; each row's removeAt
                    // uses the index from its own composition, and the rows recompose after any
                    // change.
                    passos.forEachIndexed { i, p ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                "${i + 1}.  ${descreverPasso(p, t)}",
                                modifier = Modifier.weight(1f)
                            )
                            IconButton(onClick = { passos.removeAt(i) }) {
                                Icon(Icons.Filled.Close, t.txtRemoverPasso)
                            }
                        }
                    }
                    // A blank name falls back to txtMacroPadrao(count + 1). toList() copies the steps, so
                    // the clear() that follows does not empty the saved macro.
                    Button(
                        onClick = {
                            repo.salvarMacro(
                                Macro(novoId(), nome.ifBlank { t.txtMacroPadrao(macros.size + 1) }, passos.toList())
                            )
                            passos.clear()
                            nome = ""
                        },
                        enabled = passos.isNotEmpty()
                    ) { Text(t.txtSalvarMacro) }
                }
            }
        }
    }
}

/**
 * Shows one macro's name with a step-count and total-duration summary; play and delete only call
 * the callbacks the caller supplies.
 */
@Composable
internal fun CartaoMacro(macro: Macro, onTestar: () -> Unit, onApagar: () -> Unit) {
    val t = LocalTextos.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(macro.nome, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
                // Milliseconds are divided by 1000f before formatting, so 2500 ms is passed as
                // 2.5.
                Text(
                    t.formatar(t.txtMacroResumo, macro.passos.size, macro.duracaoTotalMs / 1000f),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            IconButton(onClick = onTestar) { Icon(Icons.Filled.PlayArrow, t.txtTestar) }
            IconButton(onClick = onApagar) { Icon(Icons.Filled.Delete, t.txtApagar) }
        }
    }
}

/**
 * Builds a one-line label for a step: an empty button set prints the pause text, otherwise the
 * button labels are joined with " + " in the set's iteration order; for example, buttons A and B
 * with 200 ms give "A + B  (200 ms)".
 */
private fun descreverPasso(p: PassoMacro, t: Textos): String {
    val botoes = if (p.botoes.isEmpty()) t.txtPausaListaVazia else p.botoes.joinToString(" + ") { it.rotulo }
    return "$botoes  (${p.duracaoMs} ms)"
}
