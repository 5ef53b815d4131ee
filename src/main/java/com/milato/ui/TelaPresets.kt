/*
 * Shows the preset editing screen. It reads config, presets and macros from Nucleo.repo, and the
 * live inputs and virtual output state from Motor, all collected as lifecycle-aware state. From
 * these it resolves the active preset and draws two columns. The left column chooses the preset
 * and maps each physical input to an action; the right column holds the turbo settings and the
 * output preview. Every edit builds a new preset value with copy and passes it to
 * repo.salvarPreset or repo.atualizarConfig, so the screen redraws only when those flows emit
 * again. nomePreset swaps the stock default preset's name for the localized one wherever a preset
 * name is shown.
 */
package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.roundToInt

import com.milato.nucleo.Acao
import com.milato.nucleo.Botao
import com.milato.nucleo.EntradaFisica
import com.milato.nucleo.Macro
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.PresetsPadrao
import com.milato.nucleo.Textos
import com.milato.nucleo.novoId
import com.milato.nucleo.posicoesDo

/**
 * Tela de presets.
 *
 * ESQUERDA: escolha do preset ativo, ações sobre ele (duplicar, renomear, apagar,
 * restaurar padrões) e a lista "o que cada sinal do controle faz" no preset ativo.
 * DIREITA: os turbos dos botões com a velocidade e a prévia da saída virtual.
 */
@Composable
fun TelaPresets(aoVoltar: () -> Unit, modifier: Modifier = Modifier) {
    // Collection with collectAsStateWithLifecycle pauses while the lifecycle is below STARTED, so
    // the live controller state does not drive recomposition when the screen is not visible.
    val repo = Nucleo.repo
    val config by repo.config.collectAsStateWithLifecycle()
    val presets by repo.presets.collectAsStateWithLifecycle()
    val macros by repo.macros.collectAsStateWithLifecycle()
    val entradas by Motor.entradas.collectAsStateWithLifecycle()
    val estado by Motor.estado.collectAsStateWithLifecycle()

    // Falls back to the first preset when config.presetAtivo matches no id, for example right
    // after the active preset is deleted; the preset list must never be empty, because first()
    // throws on an empty list.
    val preset = presets.firstOrNull { it.id == config.presetAtivo } ?: presets.first()
    // Plain remember is used, so this flag only controls the rename dialog at the end of this
    // function while it stays in the composition.
    var mostrarRenomear by remember { mutableStateOf(false) }

    // LocalTextos is read once here and passed down, so every label below follows the current
    // language.
    val textos = LocalTextos.current
    Column(modifier = modifier) {
        BarraTopo(textos.detalhePresetsTurbo, aoVoltar)
        // weight(1f) gives this row all the height left under the top bar, which the fillMaxHeight
        // columns inside then share.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
        // ESQUERDA — o que cada sinal do controle faz agora
        Column(
            modifier = Modifier
                .weight(1.3f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // chips de preset
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The selected chip is the resolved preset, not the raw config value, so during
                // the fallback the first chip shows as selected; clicking a chip only writes its
                // id into config.
                presets.forEach { p ->
                    FilterChip(
                        selected = p.id == preset.id,
                        onClick = { repo.atualizarConfig { it.copy(presetAtivo = p.id) } },
                        label = { Text(nomePreset(p.id, p.nome, textos)) },
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The copy gets a fresh id and a name built from the displayed name, so
                // duplicating the stock default yields the localized name. It is saved before it
                // is made active, so config never points at an id missing from the list, which
                // would briefly trigger the fallback above.
                TextButton(onClick = {
                    val copia = preset.copy(
                        id = novoId(),
                        nome = textos.txtCopia(nomePreset(preset.id, preset.nome, textos)),
                    )
                    repo.salvarPreset(copia)
                    repo.atualizarConfig { it.copy(presetAtivo = copia.id) }
                }) {
                    // Icons get a null description because the text beside them already labels the
                    // button.
                    Icon(Icons.Filled.Add, null); Text(" " + textos.txtDuplicar)
                }
                TextButton(onClick = { mostrarRenomear = true }) {
                    Icon(Icons.Filled.Edit, null); Text(" " + textos.txtRenomear)
                }
                // Deletion is offered only for non-default presets. Deleting the active one leaves
                // config pointing at a gone id until the fallback on the resolved preset takes
                // over.
                if (!PresetsPadrao.ehPadrao(preset.id)) {
                    TextButton(onClick = { repo.apagarPreset(preset.id) }) {
                        Icon(Icons.Filled.Delete, null); Text(" " + textos.txtApagar)
                    }
                }
                // Passed as a method reference, so restoring runs with no confirmation step.
                TextButton(onClick = repo::restaurarPresetsPadrao) {
                    Icon(Icons.Filled.Refresh, null); Text(" " + textos.txtRestaurarPadroes)
                }
            }

            Text(
                textos.txtEixoDestaqueAviso,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // ── cada sinal físico do controle → uma função do preset ativo ──
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // There is one row per EntradaFisica entry, in declaration order. A row is
                // highlighted while that input is among Motor's current entradas. Changing it
                // saves a new preset that changes that single input.
                items(EntradaFisica.entries) { fisica ->
                    LinhaMapeamento(
                        fisica = fisica,
                        acao = preset.mapa[fisica] ?: Acao.Nenhuma,
                        selecionado = fisica in entradas,
                        macros = macros,
                        aoMudar = { repo.salvarPreset(preset.copy(mapa = preset.mapa + (fisica to it))) },
                    )
                }
            }
        }

        // DIREITA — turbo do preset + prévia da saída virtual
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Secao(textos.txtTurboTitulo) {
                Text(
                    textos.txtMarcadosCima,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Each chip toggles one Botao: a click adds it to preset.turbo if absent and
                    // removes it if present, and the result is saved at once.
                    Botao.entries.forEach { b ->
                        FilterChip(
                            selected = b in preset.turbo,
                            onClick = {
                                repo.salvarPreset(
                                    preset.copy(
                                        turbo = if (b in preset.turbo) preset.turbo - b
                                        else preset.turbo + b,
                                    ),
                                )
                            },
                            label = { Text(b.rotulo) },
                        )
                    }
                }
                // The slider spans 4 to 20 and rounds to the nearest whole number before saving,
                // so dragging to 7.6 stores 8. Every drag step triggers a save.
                LinhaSlider(
                    textos.txtVelocidadeTurbo,
                    preset.turboHz.toFloat(), 4f..20f,
                    textos.txtTurboPorSegundo(preset.turboHz),
                ) { h -> repo.salvarPreset(preset.copy(turboHz = h.roundToInt())) }
            }
            // prévia da saída virtual com o estado atual do controle
            Secao(textos.txtSaidaTitulo) {
                // The preview draws config.layout with the live estado, placing controls at the
                // positions posicoesDo computes for that layout.
                PreviaLayout(
                    config.layout, estado,
                    config.posicoesDo(config.layout),
                    Modifier
                        .fillMaxWidth()
                        .height(170.dp),
                )
            }
        }
        }
    }

    // The dialog starts from the displayed name. Confirming saves the new name exactly as typed,
    // so a renamed default is no longer matched by nomePreset; dismissing only closes it.
    if (mostrarRenomear) {
        DialogoTexto(
            textos.txtRenomearPresetTitulo,
            nomePreset(preset.id, preset.nome, textos),
            aoConfirmar = {
                repo.salvarPreset(preset.copy(nome = it))
                mostrarRenomear = false
            },
            aoCancelar = { mostrarRenomear = false },
        )
    }
}

/**
 * UMA linha da tabela "o que cada sinal do controle faz" — entrada → função.
 * A linha fica destacada quando o próprio sinal está ativo ([selecionado]).
 */
@Composable
internal fun LinhaMapeamento(
    fisica: EntradaFisica,
    acao: Acao,
    selecionado: Boolean,
    macros: List<Macro>,
    aoMudar: (Acao) -> Unit,
) {
    // Each row owns its own menu flag, so opening one dropdown leaves the others closed.
    var mostrarMenu by remember { mutableStateOf(false) }
    val textos = LocalTextos.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = when {
            // The row background and the bold label both follow selecionado, marking the input
            // that is physically active right now.
            selecionado -> MaterialTheme.colorScheme.primaryContainer
            else -> MaterialTheme.colorScheme.surface
        },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                textos.rotuloEntrada(fisica),
                fontWeight = if (selecionado) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.size(8.dp))
            Box {
                // The button text comes from descreverAcao, so it always reflects the mapping
                // stored in the preset, not the menu state.
                OutlinedButton(onClick = { mostrarMenu = true }) {
                    Text(descreverAcao(acao, macros, textos))
                }
                DropdownMenu(
                    expanded = mostrarMenu,
                    onDismissRequest = { mostrarMenu = false },
                ) {
                    // Menu order is fixed: no action first, then every Botao, then every macro in
                    // list order. Each choice reports through aoMudar and closes the menu.
                    DropdownMenuItem(
                        text = { Text(textos.txtSemAcao) },
                        onClick = { aoMudar(Acao.Nenhuma); mostrarMenu = false },
                    )
                    Botao.entries.forEach { b ->
                        DropdownMenuItem(
                            text = { Text(textos.txtNomeBotao(b.rotulo)) },
                            onClick = { aoMudar(Acao.Apertar(b)); mostrarMenu = false },
                        )
                    }
                    // A preset stores only a macro's id, so renaming a macro changes this label
                    // without any change to the preset.
                    macros.forEach { m ->
                        DropdownMenuItem(
                            text = { Text(textos.txtNomeMacro(m.nome)) },
                            onClick = { aoMudar(Acao.ExecutarMacro(m.id)); mostrarMenu = false },
                        )
                    }
                }
            }
        }
    }
}

/** Texto curto da função escolhida, para o botão do escolhedor. */
private fun descreverAcao(acao: Acao, macros: List<Macro>, t: Textos): String = when (acao) {
    is Acao.Apertar -> t.txtNomeBotao(acao.botao.rotulo)
    is Acao.ExecutarMacro -> t.txtNomeMacro(macros.find { it.id == acao.id }?.nome ?: t.txtApagada)
    // The when covers all three Acao cases without an else. A macro id missing from the list is
    // labeled with t.txtApagada instead of failing.
    Acao.Nenhuma -> t.txtNenhum
}

/** Nome legível de um preset: traduz o nome do preset padrão. */
fun nomePreset(id: String, nome: String, t: Textos): String =
    if (id == PresetsPadrao.PADRAO && nome == "Padrão") t.txtPadrao else nome
