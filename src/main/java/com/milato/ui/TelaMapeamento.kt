package com.milato.ui

import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.nucleo.Acao
import com.milato.nucleo.Botao
import com.milato.nucleo.EntradaFisica
import com.milato.nucleo.EstadoControle
import com.milato.nucleo.Layout
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Preset
import com.milato.nucleo.Repositorio
import com.milato.nucleo.Textos
import com.milato.nucleo.posicoesDo
import kotlinx.coroutines.delay

/**
 * Wizard de mapeamento: pede cada botão do layout ao usuário, um de cada vez. Atribui em sequência
 * (cada botão ganha a entrada física que o usuário apertou, e o wizard avança sozinho); depois
 * um passo de teste confirma cada um; aí salva um preset dedicado ao layout.
 *
 *  • Cada botão tem 10 s pra ser apertado; sem isso é pulado e fica sem mapeamento.
 *  • Já mapeado nunca é sobrescrito — se a entrada já tá em outro botão, o wizard avisa.
 */

// O D-pad aparece como UM elemento (desenho), mas cada direção é um botão próprio.
private fun alvosDo(layout: Layout, t: Textos): List<Alvo> {
    val saida = mutableListOf<Alvo>()
    for (el in Layouts.elementos(layout)) {
        if (el.forma == Forma.DPAD) {
            // This order (up, right, down, left) is the order the wizard asks for the
            // directions.
            saida += listOf(Botao.CIMA, Botao.DIREITA, Botao.BAIXO, Botao.ESQUERDA)
                .map { botao -> Alvo(botao, "${t.ctrlDirectional} ${botao.rotulo}") }
        } else {
            when (val f = el.funcao) {
                is Funcao.Tecla -> saida += Alvo(f.botao, nomeDoElemento(el))
                else -> {} // as demais funções não viram botão
            }
        }
    }
    // distinctBy keeps the first occurrence, so a button that shows up both as a D-pad direction
    // and as its own element is asked only once.
    return saida.distinctBy { it.botao }
}

private fun nomeDoElemento(e: Elemento): String = when (e.simbolo) {
    Simbolo.TRIANGULO -> "△"
    Simbolo.CIRCULO -> "○"
    Simbolo.XIS -> "✕"
    Simbolo.QUADRADO -> "□"
    // An element without a symbol uses its label, and falls back to the upper-cased id when the
    // label is empty.
    Simbolo.NENHUM -> e.rotulo.ifEmpty { e.id.uppercase() }
}

/** Id fixo do preset criado pelo wizard, derivado do layout. */
fun idPresetDoLayout(layout: Layout): String = "layout_${layout.name}"

// Tempo que o usuário tem pra apertar CADA botão. Depois disso o wizard AVANÇA sozinho
// e o botão fica sem mapeamento.
private const val TEMPO_POR_BOTAO_MS = 10_000L

@Composable
fun TelaMapeamento(aoVoltar: () -> Unit, modifier: Modifier = Modifier) {
    val repo = Nucleo.repo
    val t = LocalTextos.current
    val config by repo.config.collectAsStateWithLifecycle()
    val dispositivo by Nucleo.leitor.dispositivo.collectAsStateWithLifecycle()
    val ultima by Nucleo.leitor.ultimaPressionada.collectAsStateWithLifecycle()

    val layout = config.layout

    // The mapping state below is keyed on layout, so switching layouts restarts the wizard from
    // the first button with an empty map.
    val aMapear = remember(layout, t) { alvosDo(layout, t) }
    var fase by remember(layout) { mutableStateOf(Fase.MAPEANDO) }
    var indice by remember(layout) { mutableIntStateOf(0) }
    // botão → entrada que o usuário confirmou apertando
    val mapa = remember(layout) { mutableStateMapOf<Botao, EntradaFisica>() }
    // Relógio do botão atual — zera a cada passo do wizard. Quando bate 10 s sem o usuário
    // mapear nem pular, o passo se encerra sem entrada.
    var inicioPasso by remember { mutableLongStateOf(SystemClock.uptimeMillis()) }
    var agora by remember { mutableLongStateOf(SystemClock.uptimeMillis()) }
    var aviso by remember { mutableStateOf<String?>(null) }
    var piscar by remember { mutableStateOf(true) }

    // The test walks only the buttons that received a mapping, in layout order. Skipped buttons
    // are never tested, and indice in TESTANDO indexes this list, not aMapear.
    val testados = aMapear.filter { mapa.containsKey(it.botao) }
    val alvoAtual = when (fase) {
        Fase.MAPEANDO -> aMapear.getOrNull(indice)
        Fase.TESTANDO -> testados.getOrNull(indice)
        else -> null
    }

    // Pisca o botão alvo na prévia. Roda a vida da tela.
    LaunchedEffect(Unit) {
        while (true) {
            delay(350); piscar = !piscar
        }
    }

    // Timer por botão: a cada 100 ms checa se estourou os 10 s do passo. Reinicia quando a fase
    // ou o controle mudam. Estourou: avisa, deixa o botão sem mapeamento e avança.
    LaunchedEffect(fase, dispositivo) {
        // The clock restarts whenever fase or the controller changes. The loop ends when mapping
        // is over or the controller disconnects, so nothing times out while no controller is
        // connected.
        inicioPasso = SystemClock.uptimeMillis()
        while (fase == Fase.MAPEANDO && dispositivo != null) {
            agora = SystemClock.uptimeMillis()
            if (agora - inicioPasso >= TEMPO_POR_BOTAO_MS) {
                aMapear.getOrNull(indice)?.let {
                    aviso = t.wizPulou(it.nome)
                    mapa.remove(it.botao) // garante que o pulado fique sem mapeamento
                }
                // On the last button this moves to PRONTO_TESTE and sets indice back to 0, which
                // also ends this loop.
                avancarMapeamento(aMapear.size, { indice }, { i -> indice = i },
                    { inicioPasso = it }, { agora = it }, { fase = it }, { Fase.PRONTO_TESTE })
            }
            delay(100)
        }
    }

    // Captura o aperto do usuário no controle.
    LaunchedEffect(ultima) {
        val aperto = ultima ?: return@LaunchedEffect
        // Presses stamped at or before the start of the current step are dropped. Every advance
        // resets inicioPasso, so the press that mapped one button can't also map or test the next
        // one.
        if (aperto.quando <= inicioPasso) return@LaunchedEffect // ignora apertos antigos
        val alvo = alvoAtual ?: return@LaunchedEffect
        when (fase) {
            Fase.MAPEANDO -> {
                // Não sobrescreve: se a entrada já tá em outro botão, avisa e ignora.
                val dono = mapa.entries.firstOrNull { it.value == aperto.entrada && it.key != alvo.botao }?.key
                if (dono != null) {
                    aviso = t.wizJaDefinido(nomeDe(aMapear, dono))
                } else {
                    mapa[alvo.botao] = aperto.entrada // atribui e AVANÇA (sem precisar apertar de novo)
                    aviso = null
                    avancarMapeamento(aMapear.size, { indice }, { i -> indice = i },
                        { inicioPasso = it }, { agora = it }, { fase = it }, { Fase.PRONTO_TESTE })
                }
            }
            Fase.TESTANDO -> {
                // The press must be exactly the entry stored for this button. Otherwise the
                // warning names the button that entry belongs to, or gets null when it belongs to
                // none.
                if (mapa[alvo.botao] == aperto.entrada) {
                    aviso = null
                    if (indice + 1 < testados.size) {
                        indice += 1; inicioPasso = SystemClock.uptimeMillis(); agora = inicioPasso
                    } else {
                        // The preset is written only after the last test passes. Leaving or
                        // restarting earlier saves nothing.
                        salvar(layout, repo, mapa)
                        fase = Fase.SUCESSO
                    }
                } else {
                    val outro = mapa.entries.firstOrNull { it.value == aperto.entrada }?.key
                    aviso = t.wizErrou(outro?.let { nomeDe(aMapear, it) })
                }
            }
            else -> {}
        }
    }

    // Os botões de desfazer, pular e recomeçar só aparecem com controle conectado,
    // durante o mapeamento ou o teste.
    val emAndamento = dispositivo != null &&
        (fase == Fase.MAPEANDO || fase == Fase.TESTANDO)
    // piscar flips every 350 ms, so the target shows lit and unlit alternately in the preview.
    val estadoPreview = EstadoControle(
        if (alvoAtual != null && piscar) setOf(alvoAtual.botao) else emptySet()
    )

    Column(modifier) {
        BarraTopo(t.wizTit1, aoVoltar) {
            if (emAndamento) {
                if (fase == Fase.MAPEANDO) {
                    // Voltar um botão pra corrigir um erro de aperto sem ter que reiniciar tudo.
                    TextButton(enabled = indice > 0, onClick = {
                        aviso = null
                        indice -= 1; inicioPasso = SystemClock.uptimeMillis(); agora = inicioPasso
                        mapa.remove(aMapear[indice].botao)
                    }) { Text(t.custDesfazer) }
                    // Skipping drops any mapping the current button had and advances just like a
                    // timeout would.
                    TextButton(onClick = {
                        aviso = null; alvoAtual?.let { mapa.remove(it.botao) }
                        avancarMapeamento(aMapear.size, { indice }, { i -> indice = i },
                            { inicioPasso = it }, { agora = it }, { fase = it }, { Fase.PRONTO_TESTE })
                    }) { Text(t.custPular) }
                }
                TextButton(onClick = { recomecar(mapa, { aviso = it }, { fase = it },
                    { indice = it }, { inicioPasso = it }, { agora = it }) }) { Text(t.custReiniciar) }
            }
        }

        // Without a controller only a notice is shown, except after success, which stays on
        // screen.
        if (dispositivo == null && fase != Fase.SUCESSO) {
            Column(Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Text(t.wizSemFisico, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
                OutlinedButton(onClick = aoVoltar) { Text(t.voltar) }
            }
        } else {
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PreviaLayout(
                    layout,
                    estadoPreview,
                    config.posicoesDo(layout),
                    Modifier
                        .weight(1.2f)
                        .aspectRatio(2.2f)
                )

                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    when (fase) {
                        Fase.MAPEANDO, Fase.TESTANDO -> {
                            val testando = fase == Fase.TESTANDO
                            Text(
                                if (testando) "${t.wiz2Tit}  •  ${indice + 1} / ${testados.size}"
                                else t.custProgresso(indice + 1, aMapear.size),
                                style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(t.custPrompt, style = MaterialTheme.typography.titleMedium)
                            Text(alvoAtual?.nome ?: "", style = MaterialTheme.typography.displaySmall,
                                color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Black)

                            // Barrinha + contagem só pra fase de mapeamento — o teste não tem limite de tempo.
                            if (fase == Fase.MAPEANDO) {
                                // The clamp keeps the bar in range when agora lags behind a
                                // freshly reset inicioPasso, for example right after the timer
                                // effect restarts.
                                val decorrido = (agora - inicioPasso).coerceIn(0, TEMPO_POR_BOTAO_MS)
                                // Adding 999 before the integer division rounds the remaining
                                // seconds up. At 0 ms elapsed it shows 10999 / 1000 = 10 s, at
                                // 9001 ms it shows 1998 / 1000 = 1 s, and it reaches 0 s only at
                                // the full 10000 ms.
                                val sobraMs = TEMPO_POR_BOTAO_MS + 999 - decorrido
                                LinearProgressIndicator(
                                    progress = { 1f - decorrido.toFloat() / TEMPO_POR_BOTAO_MS.toFloat() },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(8.dp)
                                )
                                // Tempo em segundos inteiros, arredondado pra cima.
                                Text("${sobraMs / 1000} s", style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            aviso?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyLarge) }

                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                val lista = if (testando) testados else aMapear
                                lista.forEachIndexed { i, alvo ->
                                    val feito = if (testando) i < indice else mapa.containsKey(alvo.botao)
                                    val nome = if (feito) "✓ ${alvo.nome}" else alvo.nome
                                    // Só o alvo atual realça — quem já tá feito fica verde, o resto cinza.
                                    val cor = when { i == indice -> MaterialTheme.colorScheme.primary
                                        feito -> verdeConectado; else -> MaterialTheme.colorScheme.outline }
                                    Selo(nome, cor)
                                }
                            }
                        }
                        Fase.PRONTO_TESTE -> {
                            // If every button was skipped there is nothing to test, so only
                            // restarting is offered.
                            if (mapa.isEmpty()) {
                                Text(t.wizNenhum, style = MaterialTheme.typography.titleMedium)
                                Button(onClick = { recomecar(mapa, { aviso = it }, { fase = it },
                                    { indice = it }, { inicioPasso = it }, { agora = it }) }) { Text(t.custReiniciar) }
                            } else {
                                Text(t.wiz2Feito, style = MaterialTheme.typography.headlineSmall,
                                    color = verdeConectado, fontWeight = FontWeight.Bold)
                                Text(t.wiz2Inst, style = MaterialTheme.typography.bodyLarge)
                                aviso?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
                                Row(horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.Top) {
                                    // Resetting the clock here makes the press check above drop
                                    // any press made before the test began.
                                    Button(onClick = { aviso = null; fase = Fase.TESTANDO; indice = 0
                                        inicioPasso = SystemClock.uptimeMillis(); agora = inicioPasso }) { Text(t.wiz2Comecar) }
                                    OutlinedButton(onClick = { recomecar(mapa, { aviso = it }, { fase = it },
                                        { indice = it }, { inicioPasso = it }, { agora = it }) }) { Text(t.custReiniciar) }
                                }
                            }
                        }
                        Fase.SUCESSO -> {
                            Text("✓", style = MaterialTheme.typography.displayLarge, color = verdeConectado)
                            Text(t.wizSucesso1, style = MaterialTheme.typography.headlineSmall,
                                color = verdeConectado, fontWeight = FontWeight.Bold)
                            Text(t.wizSucesso2(layout.nome),
                                style = MaterialTheme.typography.bodyLarge)
                            Button(onClick = aoVoltar) { Text(t.concluir) }
                        }
                    }
                }
            }
        }
    }
}

private fun nomeDe(lista: List<Alvo>, botao: Botao): String =
    lista.firstOrNull { it.botao == botao }?.nome ?: botao.rotulo

private fun avancarMapeamento(
    total: Int,
    indice: () -> Int,
    aoMudar: (Int) -> Unit,
    aoResetarRelogio: (Long) -> Unit,
    aoResetarAgora: (Long) -> Unit,
    aoMudarFase: (Fase) -> Unit,
    novaFase: () -> Fase
) {
    // Both branches reset the clock, so a press older than the new step never lands on it.
    val prox = indice() + 1
    if (prox < total) {
        aoMudar(prox)
        val agora = SystemClock.uptimeMillis()
        aoResetarRelogio(agora); aoResetarAgora(agora)
    } else {
        aoMudarFase(novaFase())
        aoMudar(0)
        val agora = SystemClock.uptimeMillis()
        aoResetarRelogio(agora); aoResetarAgora(agora)
    }
}

internal fun recomecar(
    mapa: SnapshotStateMap<Botao, EntradaFisica>,
    aoMudarAviso: (String?) -> Unit,
    aoMudarFase: (Fase) -> Unit,
    aoMudar: (Int) -> Unit,
    aoResetarRelogio: (Long) -> Unit,
    aoResetarAgora: (Long) -> Unit
) {
    // Restart clears every mapping and the warning, and returns to the first button of the mapping
    // phase.
    mapa.clear(); aoMudarAviso(null); aoMudarFase(Fase.MAPEANDO); aoMudar(0)
    val agora = SystemClock.uptimeMillis(); aoResetarRelogio(agora); aoResetarAgora(agora)
}

private fun salvar(layout: Layout, repo: Repositorio, mapa: Map<Botao, EntradaFisica>) {
    // Id fixo por layout.
    val idDeterministico = idPresetDoLayout(layout)
    // The existing preset with this id is read only to carry over its turbo settings.
    val existente = repo.presets.value.find { it.id == idDeterministico }
    // Inverte o mapa (entrada → botão) e preenche toda entrada física com uma ação.
    val porEntrada = mapa.entries.associate { (botao, entrada) -> entrada to botao }
    // Every EntradaFisica gets an action, so the preset always has the full key set. Entries the
    // user never pressed, including skipped buttons, become Acao.Nenhuma.
    val mapaCompleto = EntradaFisica.entries.associateWith { porEntrada[it]?.let { b -> Acao.Apertar(b) } ?: Acao.Nenhuma }
    // Mantém turbo e turboHz do preset existente, se houver.
    repo.salvarPreset(
        Preset(
            idDeterministico,
            layout.nome,
            mapaCompleto,
            turbo = existente?.turbo ?: emptySet(),
            turboHz = existente?.turboHz ?: 10
        )
    )
    // O preset mapeado passa a ser o ativo.
    repo.atualizarConfig { it.copy(presetAtivo = idDeterministico) }
}
