/*
 * Provides reusable Compose building blocks for the app's screens: a top bar, a titled card
 * section, setting rows with a switch, radio button, slider or navigation arrow, a colored pill
 * badge, an icon drawn on a Canvas, and a text-input dialog. Every piece except the dialog holds
 * no state of its own. Callers own the values and get changes back through callbacks. The rows
 * give their text column weight(1f) so it takes the free width and pushes the trailing control to
 * the right edge. SeloStatus builds on Selo by turning a Bluetooth connection status into a color
 * and a localized label.
 */
package com.milato.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.milato.bluetooth.ConexaoBluetooth

/** Barra de topo padrão das telas (voltar + título + ações). */
@Composable
fun BarraTopo(titulo: String, aoVoltar: (() -> Unit)?, acoes: @Composable RowScope.() -> Unit = {}) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The back button appears only when a callback is given. With null, the title gets 8dp
        // start padding instead, so it does not touch the edge.
        if (aoVoltar != null) {
            IconButton(onClick = aoVoltar, content = ComposableSingletonsComponentesKt.iconeVoltar)
        }
        Text(
            titulo,
            Modifier.padding(start = if (aoVoltar == null) 8.dp else 0.dp).weight(1f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // Actions come after the weighted title, so they sit at the right end of the bar.
        acoes()
    }
}

/** Seção com título em cartão. */
@Composable
fun Secao(titulo: String, modifier: Modifier = Modifier, conteudo: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(10.dp), Alignment.Start) {
            // The title is upper-cased before display, so "Conexão" shows as "CONEXÃO".
            Text(
                titulo.uppercase(),
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            conteudo()
        }
    }
}

/**
 * Shows a title, an optional subtitle and a trailing Switch. When habilitado is false, the whole
 * row fades to half opacity and the Switch ignores input. The new checked value goes straight to
 * aoMudar and is not stored here, so the caller must feed it back through ligado.
 */
@Composable
fun LinhaSwitch(
    titulo: String,
    ligado: Boolean,
    subtitulo: String? = null,
    habilitado: Boolean = true,
    aoMudar: (Boolean) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .alpha(if (habilitado) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
            Text(titulo, style = MaterialTheme.typography.bodyLarge)
            if (subtitulo != null) {
                Text(
                    subtitulo,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        Switch(checked = ligado, onCheckedChange = aoMudar, enabled = habilitado)
    }
}

/**
 * Both the row and the RadioButton call aoEscolher, so a tap anywhere on the row selects the
 * option. Setting habilitado to false turns off both click targets and fades the row to half
 * opacity.
 */
@Composable
fun LinhaRadio(
    titulo: String,
    subtitulo: String?,
    selecionado: Boolean,
    habilitado: Boolean = true,
    aoEscolher: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .alpha(if (habilitado) 1f else 0.5f)
            .clickable(enabled = habilitado, onClick = aoEscolher),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        RadioButton(selected = selecionado, onClick = aoEscolher, enabled = habilitado)
        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
            Text(titulo, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
            if (subtitulo != null) {
                Text(
                    subtitulo,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
fun LinhaSlider(
    titulo: String,
    valor: Float,
    faixa: ClosedFloatingPointRange<Float>,
    texto: String,
    aoMudar: (Float) -> Unit
) {
    // texto is shown exactly as given, so the caller formats the readout, for example "75%" next
    // to the title.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(titulo, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Text(texto, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
        }
        // Only the drawn position is clamped into faixa. A valor of 12 with faixa 0..10 puts the
        // thumb at 10, while the caller's value stays 12 until the user drags.
        Slider(value = valor.coerceIn(faixa), onValueChange = aoMudar, valueRange = faixa)
    }
}

/**
 * The whole row is clickable and ends with a right arrow that flips in right-to-left layouts. The
 * arrow has no content description.
 */
@Composable
fun LinhaNavegacao(titulo: String, subtitulo: String, aoAbrir: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = aoAbrir)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
            Text(titulo, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
            Text(
                subtitulo,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
    }
}

/**
 * Pill-shaped badge whose background is cor at 14% alpha, with a solid 8dp dot of cor before the
 * text. RoundedCornerShape(50) means 50 percent corners, which gives fully round ends.
 */
@Composable
fun Selo(texto: String, cor: Color) {
    Surface(shape = RoundedCornerShape(50), color = cor.copy(alpha = 0.14f)) {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(Modifier.size(8.dp)) {
                Surface(Modifier.size(8.dp), shape = CircleShape, color = cor) {}
            }
            Text(texto, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelLarge)
        }
    }
}

@Composable
fun SeloStatus(status: ConexaoBluetooth.Status) {
    // CONECTADO, ERRO and DESLIGADO each get their own color. Every other status falls to
    // amareloAviso through else. The label text comes from LocalTextos.
    val cor = when (status) {
        ConexaoBluetooth.Status.CONECTADO -> verdeConectado
        ConexaoBluetooth.Status.ERRO -> MaterialTheme.colorScheme.error
        ConexaoBluetooth.Status.DESLIGADO -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> amareloAviso
    }
    Selo(LocalTextos.current.statusBt(status), cor)
}

/** Ícone de "organizar" desenhado em Canvas: quatro setas em cruz e um quadrado central. */
@Composable
fun IconeOrganizar(cor: Color, tamanho: Dp = 22.dp) {
    // All measures scale with t, the smaller side of the canvas. For t = 100px: stroke width 9,
    // each arrow shaft runs from 16 to 44 px from the center, arrowhead strokes are 15 along each
    // axis, and the square is 22 wide with a corner radius of 6.6.
    Canvas(Modifier.size(tamanho)) {
        val t = size.minDimension
        val c = center
        val grossura = t * 0.09f
        val comprimento = t * 0.44f
        val ponta = t * 0.15f
        // Unit directions for up, right, down and left in screen coordinates, where y grows
        // downward.
        listOf(Offset(0f, -1f), Offset(1f, 0f), Offset(0f, 1f), Offset(-1f, 0f)).forEach { d ->
            val fim = Offset(c.x + d.x * comprimento, c.y + d.y * comprimento)
            drawLine(cor, Offset(c.x + d.x * t * 0.16f, c.y + d.y * t * 0.16f), fim, grossura, StrokeCap.Round)
            // p is d turned 90 degrees. Each head stroke goes back ponta along d and sideways by
            // ponta along p, so the two strokes form the arrowhead. For d = (1,0), p = (0,1), and
            // with ponta = 15 the strokes end at fim + (-15, 15) and fim + (-15, -15).
            val p = Offset(-d.y, d.x)
            drawLine(cor, fim, Offset(fim.x - d.x * ponta + p.x * ponta, fim.y - d.y * ponta + p.y * ponta), grossura, StrokeCap.Round)
            drawLine(cor, fim, Offset(fim.x - d.x * ponta - p.x * ponta, fim.y - d.y * ponta - p.y * ponta), grossura, StrokeCap.Round)
        }
        // The square is centered on c by offsetting its corner half a side up and left.
        val lado = t * 0.22f
        drawRoundRect(cor, Offset(c.x - lado / 2, c.y - lado / 2), Size(lado, lado), CornerRadius(lado * 0.3f))
    }
}

/** Diálogo simples para entrada de texto. */
@Composable
fun DialogoTexto(
    titulo: String,
    inicial: String,
    aoConfirmar: (String) -> Unit,
    aoCancelar: () -> Unit
) {
    // remember has no keys, so inicial is read only on the first composition. Later changes to
    // inicial do not reset the field while the dialog stays in the composition.
    var texto by remember { mutableStateOf(inicial) }
    // Dismissing the dialog counts as cancel. Save does nothing when the text is blank (empty or
    // only spaces); otherwise the text is trimmed, so "  Sala " is confirmed as "Sala". The dialog
    // never hides itself, so the caller must remove it in aoConfirmar or aoCancelar.
    AlertDialog(
        onDismissRequest = aoCancelar,
        confirmButton = {
            TextButton(onClick = { if (texto.isNotBlank()) aoConfirmar(texto.trim()) }, content = ComposableSingletonsComponentesKt.textoSalvar)
        },
        dismissButton = { TextButton(onClick = aoCancelar, content = ComposableSingletonsComponentesKt.textoCancelar) },
        title = { Text(titulo) },
        text = { OutlinedTextField(value = texto, onValueChange = { texto = it }, singleLine = true) }
    )
}
