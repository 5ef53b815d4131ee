package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.nucleo.Calibracao
import com.milato.nucleo.CalibracaoAnalogico
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Tempo para soltar os analógicos antes de ler o centro. */
private const val ESPERA_CENTRO_MS = 1_500L

/** Tempo girando os analógicos para medir a amplitude, lido a cada [INTERVALO_MS]. */
private const val TEMPO_AMPLITUDE_MS = 6_000L
private const val INTERVALO_MS = 50L

/**
 * Calibração do controle físico sobre a leitura crua do Motor: centro e amplitude dos
 * analógicos, zona morta, curva e inversão de cada um e o ponto de acionamento dos gatilhos.
 * Tudo vai para config.calibracao, que o Motor e o leitor usam.
 */
@Composable
fun TelaCalibracao(aoVoltar: () -> Unit, modifier: Modifier = Modifier) {
    val repo = Nucleo.repo
    val t = LocalTextos.current
    val config by repo.config.collectAsStateWithLifecycle()
    val bruto by Motor.bruto.collectAsStateWithLifecycle()
    val cal = config.calibracao
    val escopo = rememberCoroutineScope()
    // Mensagem do passo em curso ou do último feito; durante um passo os botões ficam desligados.
    var aviso by remember { mutableStateOf<String?>(null) }
    var ocupado by remember { mutableStateOf(false) }

    fun salvar(mudanca: (Calibracao) -> Calibracao) =
        repo.atualizarConfig { it.copy(calibracao = mudanca(it.calibracao)) }

    Column(modifier) {
        BarraTopo(t.detalheCalibracao, aoVoltar)
        Row(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // ── COLUNA 1: centro, amplitude e gatilhos ──
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Secao(t.detalheCalibracao) {
                    Text(
                        t.txtCalibrarDica,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // With the sticks let go, the raw position read now is each stick's centre.
                        Button(enabled = !ocupado, onClick = {
                            escopo.launch {
                                ocupado = true
                                aviso = t.txtSolteSticks
                                delay(ESPERA_CENTRO_MS)
                                val b = Motor.bruto.value
                                salvar {
                                    it.copy(
                                        esquerdo = it.esquerdo.copy(centroX = b.lx, centroY = b.ly),
                                        direito = it.direito.copy(centroX = b.rx, centroY = b.ry),
                                    )
                                }
                                aviso = t.txtCentroCalibrado
                                ocupado = false
                            }
                        }) { Text(t.txtCalibrarCentro) }
                        // The largest reach from the centre on each axis becomes that axis' range.
                        Button(enabled = !ocupado, onClick = {
                            escopo.launch {
                                ocupado = true
                                val c = repo.config.value.calibracao
                                val centros = floatArrayOf(c.esquerdo.centroX, c.esquerdo.centroY, c.direito.centroX, c.direito.centroY)
                                val alcance = FloatArray(4)
                                for (passo in 0 until TEMPO_AMPLITUDE_MS / INTERVALO_MS) {
                                    aviso = t.txtRotacioneAmplitude((TEMPO_AMPLITUDE_MS - passo * INTERVALO_MS + 999) / 1000)
                                    val b = Motor.bruto.value
                                    floatArrayOf(b.lx, b.ly, b.rx, b.ry).forEachIndexed { i, v ->
                                        alcance[i] = max(alcance[i], abs(v - centros[i]))
                                    }
                                    delay(INTERVALO_MS)
                                }
                                salvar {
                                    it.copy(
                                        esquerdo = it.esquerdo.copy(alcanceX = alcance[0], alcanceY = alcance[1]),
                                        direito = it.direito.copy(alcanceX = alcance[2], alcanceY = alcance[3]),
                                    )
                                }
                                aviso = t.txtAmplitudeCalibrada
                                ocupado = false
                            }
                        }) { Text(t.txtCalibrarAmplitude) }
                        OutlinedButton(enabled = !ocupado, onClick = { salvar { Calibracao() }; aviso = null }) {
                            Text(t.txtRestaurar)
                        }
                    }
                    aviso?.let { Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge) }
                }

                Secao(t.txtGatilhos) {
                    LinhaSlider(
                        t.txtPontoAcionamento, cal.limiarGatilho, 0.05f..0.95f,
                        t.formatar("%.0f%%", cal.limiarGatilho * 100),
                    ) { v -> salvar { it.copy(limiarGatilho = v) } }
                    Text(
                        t.txtPontoAcionamentoDica,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Each trigger is marked while its raw pull is past the threshold, as the reader counts it.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for ((nome, puxado) in listOf("LT" to bruto.lt, "RT" to bruto.rt)) {
                            val apertado = puxado >= cal.limiarGatilho
                            Selo(
                                if (apertado) "$nome  ${t.txtApertado}" else nome,
                                if (apertado) verdeConectado else MaterialTheme.colorScheme.outline,
                            )
                        }
                    }
                }
            }

            // ── COLUNA 2: cada analógico ──
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                SecaoAnalogico(t.txtStickEsquerdo, cal.esquerdo) { f -> salvar { it.copy(esquerdo = f(it.esquerdo)) } }
                SecaoAnalogico(t.txtStickDireito, cal.direito) { f -> salvar { it.copy(direito = f(it.direito)) } }
            }
        }
    }
}

@Composable
private fun SecaoAnalogico(
    titulo: String,
    c: CalibracaoAnalogico,
    aoMudar: ((CalibracaoAnalogico) -> CalibracaoAnalogico) -> Unit,
) {
    val t = LocalTextos.current
    Secao(titulo) {
        Text(
            t.formatar(t.txtCentroEscala, c.centroX, c.centroY, c.alcanceX, c.alcanceY),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        LinhaSlider(t.txtZonaMorta, c.zonaMorta, 0f..0.5f, t.formatar("%.2f", c.zonaMorta)) { v ->
            aoMudar { it.copy(zonaMorta = v) }
        }
        LinhaSlider(t.txtCurvaResposta, c.curva, 0.5f..3f, t.formatar("%.1fx", c.curva)) { v ->
            aoMudar { it.copy(curva = v) }
        }
        LinhaSwitch(t.txtInverterVertical, c.inverterY) { v -> aoMudar { it.copy(inverterY = v) } }
    }
}
