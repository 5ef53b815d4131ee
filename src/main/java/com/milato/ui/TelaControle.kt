/*
 * Draws the full-screen virtual controller and feeds it from the shared flows of Motor and Nucleo
 * (connection, repository and reader), redrawing whenever any of them emits. Two modes are held in
 * remembered local state. In play mode, a status row calls AcoesSistema to pair, reconnect or
 * disconnect, and every touch reported by ControleVirtual is written into Motor's touch fields. In
 * organize mode, drags change a local draft of positions that reaches the config only on Done. The
 * touch fields are cleared before organize mode starts and when the screen leaves composition, so
 * no press stays held. Macros appear as chips that fire through Motor, and only in play mode.
 */
package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.milato.bluetooth.ConexaoBluetooth
import com.milato.nucleo.Edicao
import com.milato.nucleo.Giroscopio
import com.milato.nucleo.Macro
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.comPosicoes
import com.milato.nucleo.enderecoHost
import com.milato.nucleo.nomeHost
import com.milato.nucleo.posicoesDo

/**
 * O controle virtual preenchendo a tela inteira, em paisagem.
 */
@Composable
fun TelaControle(
    acoes: AcoesSistema,
    aoVoltar: () -> Unit,
    aoConfig: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each flow is collected with lifecycle awareness, so a new value recomposes the screen only
    // while the lifecycle is at least started.
    val estado by Motor.estado.collectAsStateWithLifecycle()
    val status by Nucleo.conexao.status.collectAsStateWithLifecycle()
    val mensagem by Nucleo.conexao.mensagem.collectAsStateWithLifecycle()
    val config by Nucleo.repo.config.collectAsStateWithLifecycle()
    val macros by Nucleo.repo.macros.collectAsStateWithLifecycle()
    val dispositivo by Nucleo.leitor.dispositivo.collectAsStateWithLifecycle()
    val textos = LocalTextos.current

    // Há host salvo para reconectar direto.
    val temHost = config.enderecoHost != null
    // Only these two states count as idle. During PREPARANDO, CONECTANDO or AGUARDANDO, pressing
    // SYNC starts no second attempt.
    val desconectado = status == ConexaoBluetooth.Status.DESLIGADO ||
        status == ConexaoBluetooth.Status.ERRO

    // Whether SYNC is held, kept only while this screen is composed. It is never written to the config.
    var syncApertado by remember { mutableStateOf(false) }
    // Modo de organização: as posições dos botões são editadas à mão.
    var modoEdicao by remember { mutableStateOf(false) }
    // Draft of button positions, keyed by id. It is read only while modoEdicao is true. It is
    // seeded from config when organize mode opens and dropped on Cancel, because leaving the mode
    // switches posicoesAtuais back to the saved config.
    var posicoes by remember { mutableStateOf<Map<String, Pair<Float, Float>>>(emptyMap()) }
    val posicoesAtuais = if (modoEdicao) posicoes else config.posicoesDo(config.layout)

    // Ao sair da tela, nenhum toque fica apertado.
    DisposableEffect(Unit) { onDispose { soltarToques() } }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BarraTopo(
            titulo = "${config.layout.nome}  •  ${config.console.nome}",
            aoVoltar = aoVoltar
        ) {
            // Em edição, a barra vira a barra de edição, abaixo (status e conexão não importam).
            if (!modoEdicao) {
                SeloStatus(status)
                // The click does nothing when Edicao.liberado() is false. The order matters:
                // touches are released and the draft is seeded before the mode flips, so the first
                // frame in edit mode already has positions.
                OutlinedButton(onClick = {
                    if (Edicao.liberado()) {
                        // Soltar tudo antes de editar.
                        soltarToques()
                        // The draft starts from the positions saved for the current layout, so
                        // editing begins from what is on screen.
                        posicoes = config.posicoesDo(config.layout)
                        modoEdicao = true
                    }
                }) {
                    IconeOrganizar(cor = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.size(8.dp))
                    Text(textos.organizar)
                }
                IconButton(onClick = aoConfig) {
                    Icon(Icons.Filled.Settings, textos.configuracoes)
                }
            }
        }

        if (modoEdicao) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                IconeOrganizar(cor = MaterialTheme.colorScheme.primary)
                Text(
                    textos.organizarDica,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Only the draft is cleared here. Nothing is saved until Done, so Cancel still
                // returns to the saved positions.
                TextButton(onClick = { posicoes = emptyMap() }) {
                    Text(textos.restaurarPadrao)
                }
                // Cancelar: o modo inteiro pode ser desfeito.
                OutlinedButton(onClick = { modoEdicao = false }) {
                    Text(textos.cancelar)
                }
                // Stores the draft under the current layout through the repository, then leaves
                // the mode. From then on, posicoesAtuais reads the new value back from the config
                // flow.
                Button(onClick = {
                    Nucleo.repo.atualizarConfig { it.comPosicoes(it.layout, posicoes) }
                    modoEdicao = false
                }) { Text(textos.concluir) }
            }
        } else {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Green when the reader reports a device, yellow when dispositivo is null.
            Selo(
                textos.controleFisicoTela(dispositivo),
                if (dispositivo != null) verdeConectado else amareloAviso
            )
            // Shown only when the config asks for the gyroscope and the sensor reports it is
            // available.
            if (config.giroscopio && Giroscopio.disponivel) {
                Selo(textos.miraPorMovimento, MaterialTheme.colorScheme.secondary)
            }

            Spacer(Modifier.weight(1f))

            // Sem host conhecido, só há o botão de parear.
            when (status) {
                // Connected: the only action offered is disconnecting.
                ConexaoBluetooth.Status.CONECTADO -> {
                    OutlinedButton(onClick = acoes::desconectar) {
                        Text(textos.desconectar)
                    }
                }
                // While an attempt is in progress, a spinner is shown, and Cancel calls the same
                // desconectar action as a connected session.
                ConexaoBluetooth.Status.PREPARANDO,
                ConexaoBluetooth.Status.CONECTANDO,
                ConexaoBluetooth.Status.AGUARDANDO -> {
                    CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 3.dp)
                    OutlinedButton(onClick = acoes::desconectar) { Text(textos.cancelar) }
                }
                ConexaoBluetooth.Status.DESLIGADO,
                ConexaoBluetooth.Status.ERRO -> {
                    // With a saved host, reconnect is offered by name, falling back to the console
                    // name when nomeHost is null. Pairing a different host stays available beside
                    // it.
                    if (temHost) {
                        OutlinedButton(onClick = acoes::parear) { Text(textos.parearOutro) }
                        Button(onClick = acoes::reconectar) {
                            Text(textos.conectarA(config.nomeHost ?: config.console.nome))
                        }
                    } else {
                        Button(onClick = acoes::parear) { Text(textos.parear) }
                    }
                }
            }
        }

        // The message row is hidden when the text is empty. It is drawn in the error color only
        // when status is ERRO, and in the primary color otherwise.
        if (mensagem.isNotEmpty()) {
            Text(
                mensagem,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                color = if (status == ConexaoBluetooth.Status.ERRO) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        }

        // Takes all height left over by the bars through weight(1f). It is fed the draft or the
        // saved positions, depending on the mode.
        ControleVirtual(
            layout = config.layout,
            estado = estado,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(8.dp),
            posicoes = posicoesAtuais,
            ativo = true,
            editando = modoEdicao,
            mostrarSync = true,
            syncApertado = syncApertado,
            aoSync = { ligado ->
                syncApertado = ligado
                // Apertar o SYNC sem conexão já tenta conectar.
                if (ligado && desconectado) {
                    // Only a press acts; a release just clears the flag. For example, status ERRO
                    // with a saved host reconnects, DESLIGADO with no host opens pairing, and
                    // CONECTANDO does nothing.
                    if (temHost) acoes.reconectar() else acoes.parear()
                }
            },
            aoMover = { id, x, y -> posicoes = posicoes + (id to (x to y)) },
            // Repassa os toques ao motor.
            aoTocar = { teclas, esq, dir ->
                Motor.toqueBotoes = teclas
                Motor.toqueEsquerdo = esq
                Motor.toqueDireito = dir
            }
        )

        // Atalhos de macros, fora do modo de organização.
        if (macros.isNotEmpty() && !modoEdicao) {
            // Lazy row, so only the visible macro chips are composed.
            LazyRow(
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keyed by macro id, so each chip keeps its identity when the list changes. Ids
                // must be unique, because lazy lists reject repeated keys.
                items(macros, key = { it.id }) { item -> ChipMacro(item) }
            }
        }
    }
}

/**
 * Resets all three touch fields Motor reads, leaving no buttons or sticks pressed. Called on
 * dispose and before organize mode.
 */
private fun soltarToques() {
    Motor.toqueBotoes = emptySet()
    Motor.toqueEsquerdo = null
    Motor.toqueDireito = null
}

/** Atalho de uma macro: o toque a dispara no Motor. */
@Composable
private fun ChipMacro(macro: Macro) {
    // The chip passes only the macro id; Motor looks up and runs the macro.
    AssistChip(
        onClick = { Motor.dispararMacro(macro.id) },
        label = { Text(macro.nome) },
        leadingIcon = ComposableSingletonsTelaControleKt.iconeDisparar,
    )
}
