package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.nucleo.Idioma
import com.milato.nucleo.Nucleo

/** Tela inicial: o app, o controle físico, o console e o layout, o idioma e os caminhos. */
@Composable
fun TelaBoasVindas(
    aoAbrirControle: () -> Unit,
    aoAbrirLayouts: () -> Unit,
    aoAbrirConfig: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val repo = Nucleo.repo
    val config by repo.config.collectAsStateWithLifecycle()
    val dispositivo by Nucleo.leitor.dispositivo.collectAsStateWithLifecycle()
    val t = LocalTextos.current

    Row(
        modifier.padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ── COLUNA 1: o app e o que está escolhido ──
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(t.boasVindasDe, style = MaterialTheme.typography.titleMedium)
            Text(
                t.nomeApp,
                style = MaterialTheme.typography.displaySmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(t.intro, style = MaterialTheme.typography.bodyLarge)
            Selo(
                t.controleFisicoInicio(dispositivo),
                if (dispositivo != null) verdeConectado else amareloAviso,
            )
            Text(t.conectarEm(config.console.nome), style = MaterialTheme.typography.bodyMedium)
            Text(t.layoutAtivo(config.layout.nome), style = MaterialTheme.typography.bodyMedium)
        }

        // ── COLUNA 2: idioma e caminhos ──
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Secao(t.idioma) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (idioma in Idioma.entries) {
                        FilterChip(
                            selected = config.idioma == idioma,
                            onClick = { repo.atualizarConfig { it.copy(idioma = idioma) } },
                            label = { Text(idioma.nomeNativo) },
                        )
                    }
                }
            }
            Button(onClick = aoAbrirControle, modifier = Modifier.fillMaxWidth()) { Text(t.comecar) }
            OutlinedButton(onClick = aoAbrirLayouts, modifier = Modifier.fillMaxWidth()) { Text(t.escolherLayout) }
            TextButton(onClick = aoAbrirConfig, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Filled.Settings, null)
                Text(" " + t.configuracoes)
            }
        }
    }
}
