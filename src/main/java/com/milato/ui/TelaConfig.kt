/*
 * Builds the settings screen as one composable that reads the persisted config and the currently
 * detected controller as lifecycle-aware state and lays them out in two equal-width columns. Every
 * control writes back through repo.atualizarConfig with a copy of the config, and the new emission
 * recomposes the screen. Sub-screens are opened by passing a Tela value to aoAbrir. Some actions
 * only run when Edicao.liberado() returns true. Switching console stops ServicoControle before the
 * new console is stored.
 */
package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.bluetooth.ServicoControle
import com.milato.nucleo.Console
import com.milato.nucleo.Edicao
import com.milato.nucleo.Giroscopio
import com.milato.nucleo.ModoTema
import com.milato.nucleo.Nucleo
import com.milato.nucleo.comHost
import com.milato.nucleo.enderecoHost
import com.milato.nucleo.nomeHost

/**
 * aoVoltar is wired to the back action of BarraTopo, and aoAbrir receives the destination Tela.
 * The modifier applies only to the outer Column, so the caller controls size and padding of the
 * whole screen.
 */
@Composable
fun TelaConfig(
    aoVoltar: () -> Unit,
    aoAbrir: (Tela) -> Unit,
    modifier: Modifier = Modifier,
) {
    val repo = Nucleo.repo
    val contexto = LocalContext.current
    // Because config is a delegated State, the click lambdas below read its value when they run
    // rather than when they were built, so checks such as config.console != c see the latest
    // stored config.
    val config by repo.config.collectAsStateWithLifecycle()
    // A null dispositivo means no physical controller is detected. It drives both the badge text
    // and its color.
    val dispositivo by Nucleo.leitor.dispositivo.collectAsStateWithLifecycle()
    val t = LocalTextos.current

    Column(modifier) {
        BarraTopo(t.configuracoes, aoVoltar)
        // The scroll modifier sits on the Row, so both columns scroll together as one block.
        // weight(1f) on each column splits the width evenly.
        Row(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // ── COLUNA 1 ──
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Secao(t.secControleFisico) {
                    Selo(
                        dispositivo?.let { t.controleConectado(it) } ?: t.semControleDetectado,
                        if (dispositivo != null) verdeConectado else amareloAviso,
                    )
                    Text(
                        t.dicaControle,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // The subtitle prefixes the wizard instruction with the current layout name,
                    // so it changes whenever a different layout is saved.
                    LinhaNavegacao(
                        t.wizTit1,
                        "${config.layout.nome}: ${t.wizInst1}",
                        aoAbrir = { aoAbrir(Tela.MAPEAMENTO) },
                    )
                }

                Secao(t.secConectarEm) {
                    for (c in Console.values()) {
                        // One radio row is shown per Console value, and consoles whose disponivel
                        // is false are shown disabled. Tapping the console that is already
                        // selected skips both the service stop and the write, so an active link is
                        // left alone.
                        LinhaRadio(
                            titulo = c.nome,
                            subtitulo = t.consolesDescricoes(c),
                            selecionado = config.console == c,
                            habilitado = c.disponivel,
                            aoEscolher = {
                                if (config.console != c) {
                                    // Trocar de plataforma conecta do zero: derrubar o enlace antigo.
                                    ServicoControle.parar(contexto)
                                    repo.atualizarConfig { it.copy(console = c) }
                                }
                            },
                        )
                    }
                }

                // The section title follows the selected console. If no host address is stored,
                // only the empty-state text is shown; otherwise the stored host name is shown,
                // falling back to the console name, next to the address.
                Secao(t.jaPareado(config.console.nome)) {
                    val host = config.enderecoHost
                    if (host == null) {
                        Text(t.semAparelhoPareado)
                    } else {
                        Text("${config.nomeHost ?: config.console.nome}  •  $host")
                        // comHost(null, null) clears the stored pairing. On the next emission host
                        // is null and the empty-state text replaces this button.
                        OutlinedButton(onClick = { repo.atualizarConfig { it.comHost(null, null) } }) {
                            Text(t.esquecerAparelho)
                        }
                    }
                }

                Secao(t.secAparencia) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One chip is shown per ModoTema, and a chip is marked selected when it
                        // matches config.tema. Clicking the already selected chip writes the same
                        // value again.
                        for (tema in ModoTema.values()) {
                            FilterChip(
                                selected = config.tema == tema,
                                onClick = { repo.atualizarConfig { it.copy(tema = tema) } },
                                label = { Text(t.temaNomes(tema)) },
                            )
                        }
                    }
                }
            }

            // ── COLUNA 2 ──
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Secao(t.girosc) {
                    // The sensor check runs on every recomposition and is not remembered.
                    val temGiro = Giroscopio.disponivel
                    // The switch shows off when there is no gyroscope even if the stored flag is
                    // true, and it is disabled in that case, so the stored flag is kept. A toggle
                    // is saved only when Edicao.liberado() returns true; otherwise nothing is
                    // written and the switch stays at the stored value.
                    LinhaSwitch(
                        titulo = t.miraPorMovimento,
                        ligado = config.giroscopio && temGiro,
                        subtitulo = if (temGiro) t.giroscDica else t.semGiroscopio,
                        habilitado = temGiro,
                        aoMudar = { v -> if (Edicao.liberado()) repo.atualizarConfig { it.copy(giroscopio = v) } },
                    )
                    // Uses the same condition as the switch's displayed state, so these
                    // fine-tuning controls appear exactly when motion aim shows as on.
                    if (config.giroscopio && temGiro) {
                        // The slider is limited to 0.3–3.0. The pattern passed to t.formatar asks
                        // for one decimal followed by x, so a value of 1.5 is labelled 1.5x.
                        LinhaSlider(
                            titulo = t.sensibilidade,
                            valor = config.giroSensibilidade,
                            faixa = 0.3f..3.0f,
                            texto = t.formatar("%.1fx", config.giroSensibilidade),
                            aoMudar = { v -> repo.atualizarConfig { it.copy(giroSensibilidade = v) } },
                        )
                        // Horizontal and vertical inversion are independent flags, each saved on
                        // its own.
                        LinhaSwitch(
                            titulo = t.inverterHorizontal,
                            ligado = config.giroInverterHorizontal,
                            aoMudar = { v -> repo.atualizarConfig { it.copy(giroInverterHorizontal = v) } },
                        )
                        LinhaSwitch(
                            titulo = t.inverterVertical,
                            ligado = config.giroInverterVertical,
                            aoMudar = { v -> repo.atualizarConfig { it.copy(giroInverterVertical = v) } },
                        )
                    }
                }

                Secao(t.detalheAjustesControle) {
                    LinhaNavegacao(
                        t.detalheLayoutControle, t.detalheLayoutDica(config.layout.nome),
                        aoAbrir = { aoAbrir(Tela.LAYOUTS) },
                    )
                    LinhaNavegacao(
                        t.detalheCalibracao, t.detalheCalibracaoDica,
                        aoAbrir = { aoAbrir(Tela.CALIBRACAO) },
                    )
                    // Presets and macros open only when Edicao.liberado() returns true; otherwise
                    // the tap does nothing. Layouts and calibration above always open.
                    LinhaNavegacao(
                        t.detalhePresetsTurbo, t.detalhePresetsDica,
                        aoAbrir = { if (Edicao.liberado()) aoAbrir(Tela.PRESETS) },
                    )
                    LinhaNavegacao(
                        t.detalheMacros, t.detalheMacrosDica,
                        aoAbrir = { if (Edicao.liberado()) aoAbrir(Tela.MACROS) },
                    )
                }

                Secao(t.secSobre) {
                    // remember keeps the package lookup from repeating on each recomposition.
                    // runCatching absorbs a failed lookup, and the elvis operator covers both that
                    // failure and a null versionName.
                    val versao = remember {
                        runCatching {
                            contexto.packageManager.getPackageInfo(contexto.packageName, 0).versionName
                        }.getOrNull() ?: "1.0"
                    }
                    Text(
                        "${Edicao.nomeApp}  •  ${t.versao(versao)}",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    Text(
                        t.creditoDev,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // This line is a fixed literal that does not go through t, so it is not
                    // localized.
                    Text("Marcos Lima Souza", style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
                    Text(t.avisoFuturo, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
