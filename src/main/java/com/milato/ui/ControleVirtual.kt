package com.milato.ui

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer

import com.milato.nucleo.Botao
import com.milato.nucleo.EstadoControle
import com.milato.nucleo.Layout

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** Opacidade de um botão em repouso e enquanto está sendo pressionado. */
private const val ALFA_NORMAL = 0.55f
private const val ALFA_APERTADO = 0.95f

/**
 * O controle, desenhado inteiro num Canvas. Todo botão ganha um tamanho, uma cor,
 * uma forma e uma posição — escolhidos no [Layout].
 *
 * Para POSICIONAR um elemento, basta informá-lo em [posicoes] e ligar [editando].
 *
 * @param posicoes       posições, por id, que substituem as do layout.
 * @param ativo          liga o toque; desligado, o controle só é desenhado.
 * @param mostrarSync    inclui o botão de sync.
 * @param editando       troca o toque por um arrastar de posição e desenha molduras.
 * @param aoTocar        botões sob os dedos e os vetores esquerdo e direito; `null` quando não há.
 */
@Composable
fun ControleVirtual(
    layout: Layout,
    estado: EstadoControle,
    modifier: Modifier = Modifier,
    posicoes: Map<String, Pair<Float, Float>> = emptyMap(),
    ativo: Boolean = false,
    editando: Boolean = false,
    mostrarSync: Boolean = false,
    syncApertado: Boolean = false,
    aoSync: (Boolean) -> Unit = {},
    aoMover: (String, Float, Float) -> Unit = { _, _, _ -> },
    aoTocar: (Set<Botao>, Pair<Float, Float>?, Pair<Float, Float>?) -> Unit = { _, _, _ -> },
) {
    // Os elementos do layout, sem o sync quando ele não é mostrado, com as posições de [posicoes].
    val elementos = remember(layout, posicoes, mostrarSync) {
        // Only ids present in the layout are moved; extra keys in posicoes are ignored.
        Layouts.elementos(layout)
            .filter { mostrarSync || it.funcao != Funcao.Sync }
            .map { e -> posicoes[e.id]?.let { (x, y) -> e.copy(x = x, y = y) } ?: e }
    }
    // Um `pointerInput` guarda a lambda da primeira composição: sem isto, ele chamaria
    // sempre o callback ANTIGO.
    val aoMoverAtual = rememberUpdatedState(aoMover)
    val aoTocarAtual = rememberUpdatedState(aoTocar)
    val aoSyncAtual = rememberUpdatedState(aoSync)
    val elementosAtuais = rememberUpdatedState(elementos)
    val medidor = rememberTextMeasurer()
    val cor = MaterialTheme.colorScheme.primary

    // With ativo off, nothing is listened to, even when editando is on.
    val gestos = when {
        !ativo -> Modifier
        // Keys are only the layout and the mode, so switching editando restarts the loop. Changes
        // to posicoes do not restart it, because the loop reads elements through elementosAtuais.
        // Otherwise every aoMover update during a drag would cancel the drag mid-gesture.
        editando -> Modifier.pointerInput(layout, true) {
            arrastarElementos(
                elementos = { elementosAtuais.value },
                aoMover = { id, x, y -> aoMoverAtual.value(id, x, y) },
            )
        }
        else -> Modifier.pointerInput(layout, false) {
            acompanharToques(
                elementos = { elementosAtuais.value },
                aoSync = { aoSyncAtual.value(it) },
                aoMudar = { bs, l, r -> aoTocarAtual.value(bs, l, r) },
            )
        }
    }

    // Elements are drawn in list order, so later ones cover earlier ones.
    Canvas(modifier = modifier.then(gestos)) {
        for (e in elementos) desenharElemento(e, estado, syncApertado, medidor)
        // No modo de edição, cada elemento ganha uma moldura.
        if (editando) for (e in elementos) desenharMoldura(e, cor)
    }
}

/** O pad desenhado com as [posicoes] dadas, só para ver: sem toque e sem o SYNC. */
@Composable
fun PreviaLayout(
    layout: Layout,
    estado: EstadoControle,
    posicoes: Map<String, Pair<Float, Float>>,
    modifier: Modifier = Modifier,
) = ControleVirtual(layout, estado, modifier, posicoes = posicoes)

// ─── Geometria (posições em fração da tela, tamanhos relativos à altura) ─────────────────
private fun centro(e: Elemento, w: Float, h: Float) = Offset(e.x * w, e.y * h)
/**
 * Height and width both scale with the screen height, so a wider screen spreads buttons without
 * stretching them. With tamanho 0.2 and a height of 1000 px, the button is 200 px.
 */
private fun alturaPx(e: Elemento, h: Float) = e.tamanho * h
private fun larguraPx(e: Elemento, h: Float) = e.largura * h

/**
 * Se o toque cai DENTRO de um botão, com uma folga em volta: redondos e D-pad medem
 * pela distância ao centro, analógicos com folga maior, pílulas e ombros por caixa.
 */
private fun contem(e: Elemento, p: Offset, w: Float, h: Float): Boolean {
    val c = centro(e, w, h)
    return when (e.forma) {
        // The tolerances scale the radius. A round button 100 px high accepts touches up to 60 px
        // from its center; an analog stick accepts up to 75 px.
        Forma.REDONDO, Forma.DPAD -> (p - c).getDistance() <= alturaPx(e, h) / 2f * 1.2f
        Forma.ANALOGICO_ESQ, Forma.ANALOGICO_DIR -> (p - c).getDistance() <= alturaPx(e, h) / 2f * 1.5f
        Forma.PILULA, Forma.OMBRO -> {
            // A pill 200 px wide and 80 px high accepts |dx| ≤ 115 and |dy| ≤ 56.
            abs(p.x - c.x) <= larguraPx(e, h) / 2f * 1.15f && abs(p.y - c.y) <= alturaPx(e, h) / 2f * 1.4f
        }
    }
}

/** O botão que leva o toque. Havendo mais de um, vence o mais perto do dedo. */
private fun elementoEm(p: Offset, elementos: List<Elemento>, w: Float, h: Float): Elemento? =
    elementos.filter { contem(it, p, w, h) }
        .minByOrNull { (p - centro(it, w, h)).getDistance() }

/** O vetor do analógico: do centro até o toque, limitado a 1, negado no Y pra "pra cima" ser + . */
private fun vetor(d: Offset, raio: Float): Pair<Float, Float> {
    // The Y axis is negated because screen Y grows downward. Inside the circle the length is kept.
    // Outside, it is scaled to 1: d = (60, -80) with raio 50 gives (1.2, 1.6), then (0.6, 0.8).
    var x = d.x / raio
    var y = -d.y / raio
    val m = sqrt(x * x + y * y)
    if (m > 1f) { x /= m; y /= m }
    return x to y
}

/** As direções de um D-pad sob o toque; perto do centro (20% do raio) não há nenhuma. */
private fun direcoes(d: Offset, raio: Float): Set<Botao> {
    // The 0.38 threshold on the normalized components makes diagonals press two directions. At 45°
    // both components are about 0.71. A single direction needs the other component at or below
    // 0.38, which is within about 22° of its axis. Screen Y grows downward, so a negative ny means
    // up.
    if (d.getDistance() < raio * 0.2f) return emptySet()
    val nx = d.x / d.getDistance()
    val ny = d.y / d.getDistance()
    return buildSet {
        if (nx > 0.38f) add(Botao.DIREITA)
        if (nx < -0.38f) add(Botao.ESQUERDA)
        if (ny < -0.38f) add(Botao.CIMA)
        if (ny > 0.38f) add(Botao.BAIXO)
    }
}

// ─── Toque ─────────────────────────────────────────────────────────────────────────────
/**
 * Acompanha TODOS os dedos: cada um começa num botão e fica preso nele até soltar.
 * A cada evento junta botões e vetores de todos os dedos e avisa só quando algo muda.
 */
private suspend fun PointerInputScope.acompanharToques(
    elementos: () -> List<Elemento>,
    aoSync: (Boolean) -> Unit,
    aoMudar: (Set<Botao>, Pair<Float, Float>?, Pair<Float, Float>?) -> Unit,
) {
    awaitPointerEventScope {
        val presos = HashMap<PointerId, Elemento>()
        var falado: Triple<Set<Botao>, Pair<Float, Float>?, Pair<Float, Float>?>? = null
        var sync = false
        // Runs until the pointerInput coroutine is cancelled; restarting loses which fingers were
        // tied to which buttons.
        while (true) {
            val ev = awaitPointerEvent()
            val w = size.width.toFloat()
            val h = size.height.toFloat()
            val lista = elementos()
            // O dedo que começou DENTRO de um botão fica preso a ele. Um dedo que desliza
            // até outro botão continua no primeiro.
            for (ch in ev.changes) {
                // A finger is tied to a button only on its down transition. A finger that starts
                // outside every button never reports anything, even if it slides onto one.
                if (ch.pressed && !ch.previousPressed) {
                    elementoEm(ch.position, lista, w, h)?.let { presos[ch.id] = it }
                }
                // A released finger is removed after the press check, so the map keeps only
                // fingers still down.
                if (!ch.pressed) presos.remove(ch.id)
                ch.consume()
            }

            val teclas = mutableSetOf<Botao>()
            var syncAgora = false
            var dir: Pair<Float, Float>? = null
            var x = 0f
            var y = 0f
            var esq: Pair<Float, Float>? = null
            for (ch in ev.changes) {
                if (!ch.pressed) continue
                val e = presos[ch.id] ?: continue
                val d = ch.position - centro(e, w, h)
                val raio = alturaPx(e, h) / 2f
                when (e.forma) {
                    Forma.DPAD -> teclas += direcoes(d, raio)
                    // Two fingers on the same analog: the last one in the changes wins.
                    Forma.ANALOGICO_DIR -> dir = vetor(d, raio)
                    Forma.ANALOGICO_ESQ -> esq = vetor(d, raio)
                    else -> when (val f = e.funcao) {
                        is Funcao.Tecla -> teclas += f.botao
                        Funcao.Sync -> syncAgora = true
                        // as direções do analógico direito somam entre si
                        is Funcao.DirecaoDireita -> { x += f.dx; y += f.dy }
                        Funcao.Nenhuma -> Unit
                    }
                }
            }
            // sem o analógico direito, as direções somadas viram o vetor direito
            if (dir == null && (x != 0f || y != 0f)) {
                dir = x.coerceIn(-1f, 1f) to y.coerceIn(-1f, 1f)
            }
            // o sync é reportado à parte, só quando muda
            if (syncAgora != sync) { sync = syncAgora; aoSync(sync) }
            val falando = Triple(teclas, esq, dir)
            // Triple equality compares set contents and pair values. Any analog movement changes
            // the floats and is reported.
            if (falando != falado) {
                falado = falando
                aoMudar(teclas, esq, dir)
            }
        }
    }
}

/**
 * Arrastar pra posicionar: o primeiro dedo que cai num elemento o leva até soltar.
 * A nova posição, em fração da tela e sem sair das bordas, vai para [aoMover].
 */
private suspend fun PointerInputScope.arrastarElementos(
    elementos: () -> List<Elemento>,
    aoMover: (id: String, x: Float, y: Float) -> Unit,
) {
    awaitPointerEventScope {
        // um arraste de cada vez
        var dedo: PointerId? = null
        var onde = Offset.Zero
        var centroInicial = Offset.Zero
        var nele: Elemento? = null
        while (true) {
            val ev = awaitPointerEvent()
            val w = size.width.toFloat()
            val h = size.height.toFloat()
            for (ch in ev.changes) {
                // While one element is being dragged, new presses are ignored until that finger
                // lifts.
                if (ch.pressed && !ch.previousPressed && nele == null) {
                    val e = elementoEm(ch.position, elementos(), w, h)
                    if (e != null) {
                        dedo = ch.id
                        onde = ch.position
                        centroInicial = centro(e, w, h)
                        nele = e
                    }
                } else if (ch.id == dedo) {
                    if (ch.pressed && nele != null) {
                        // The move is relative to where the finger landed, so grabbing a button
                        // off-center does not make it jump. For example, with the center at 500
                        // and a press at 520, a finger at 600 puts the center at 580.
                        val movimento = ch.position - onde
                        aoMover(
                            nele.id,
                            ((centroInicial.x + movimento.x) / w).coerceIn(0.02f, 0.98f),
                            ((centroInicial.y + movimento.y) / h).coerceIn(0.03f, 0.97f),
                        )
                    } else if (!ch.pressed) {
                        dedo = null
                        nele = null
                    }
                }
                ch.consume()
            }
        }
    }
}

// ─── Desenho ───────────────────────────────────────────────────────────────────────────
private fun DrawScope.desenharElemento(
    e: Elemento,
    estado: EstadoControle,
    syncApertado: Boolean,
    medidor: TextMeasurer,
) {
    val w = size.width
    val h = size.height
    val c = centro(e, w, h)
    val alt = alturaPx(e, h)
    val larg = larguraPx(e, h)
    val linha = Color.White.copy(alpha = 0.35f)
    // The outline is never thinner than 1.5 px.
    val espessura = max(1.5f, alt * 0.03f)

    when (e.forma) {
        Forma.DPAD -> desenharDpad(c, alt, e.cor, estado.botoes, linha, espessura)
        // O analógico mostra o estado do controle, não a posição do dedo.
        Forma.ANALOGICO_ESQ ->
            desenharAnalogico(c, alt, e.cor, estado.lx, estado.ly, estado.botoes.contains(Botao.LS), linha, espessura)
        Forma.ANALOGICO_DIR ->
            desenharAnalogico(c, alt, e.cor, estado.rx, estado.ry, estado.botoes.contains(Botao.RS), linha, espessura)
        else -> {
            val apertado = apertado(e, estado, syncApertado)
            val preenchimento = e.cor.copy(alpha = if (apertado) ALFA_APERTADO else ALFA_NORMAL)

            when (e.forma) {
                Forma.REDONDO -> {
                    drawCircle(preenchimento, radius = alt / 2f, center = c)
                    drawCircle(
                        if (apertado) Color.White.copy(alpha = 0.8f) else linha,
                        radius = alt / 2f, center = c,
                        style = Stroke(width = espessura),
                    )
                }
                // Pílula: o canto redondo é metade da altura, pra ser uma pílula de
                // verdade — e o ombro fica com 35% da altura.
                Forma.PILULA, Forma.OMBRO -> {
                    val canto = CornerRadius(if (e.forma == Forma.PILULA) alt / 2f else alt * 0.35f)
                    val origem = Offset(c.x - larg / 2f, c.y - alt / 2f)
                    drawRoundRect(preenchimento, origem, Size(larg, alt), canto)
                    drawRoundRect(
                        if (apertado) Color.White.copy(alpha = 0.8f) else linha,
                        origem, Size(larg, alt), canto,
                        style = Stroke(width = espessura),
                    )
                }
                // Never reached, since the outer when already takes these shapes; it only makes
                // this when exhaustive.
                Forma.DPAD, Forma.ANALOGICO_ESQ, Forma.ANALOGICO_DIR -> Unit
            }

            val corRotulo = e.corRotulo.copy(alpha = if (apertado) 1f else 0.9f)
            when {
                // A symbol takes precedence over the label.
                e.simbolo != Simbolo.NENHUM -> desenharSimbolo(e.simbolo, c, alt, corRotulo)
                e.rotulo.isNotEmpty() -> rotulo(medidor, e.rotulo, c, alt, larg, corRotulo)
            }
        }
    }
}

private fun apertado(e: Elemento, estado: EstadoControle, syncApertado: Boolean): Boolean =
    when (val f = e.funcao) {
        is Funcao.Tecla -> f.botao in estado.botoes
        is Funcao.DirecaoDireita ->
            estado.rx * f.dx + estado.ry * f.dy > 0.5f
        Funcao.Sync -> syncApertado
        Funcao.Nenhuma -> false
    }

private fun DrawScope.desenharDpad(
    c: Offset,
    alt: Float,
    cor: Color,
    botoes: Set<Botao>,
    linha: Color,
    espessura: Float,
) {
    // Each arm is alt/3 wide and reaches alt/2 from the center. With alt = 90: arms 30 px wide,
    // running from 15 to 45 px out, around a 30 px central square.
    val lado = alt / 3f
    val comprimento = alt / 2f
    val espessuraBraco = lado
    val raio = CornerRadius(0.25f * lado)

    // Quatro braços em cruz, cada um encostado no quadrado central.
    val base = espessuraBraco / 2f
    val caixas = listOf(
        Botao.ESQUERDA to Rect(c.x - comprimento, c.y - base, c.x - base, c.y + base),
        Botao.DIREITA to Rect(c.x + base, c.y - base, c.x + comprimento, c.y + base),
        Botao.CIMA to Rect(c.x - base, c.y - comprimento, c.x + base, c.y - base),
        Botao.BAIXO to Rect(c.x - base, c.y + base, c.x + base, c.y + comprimento),
    )
    drawRect(cor.copy(alpha = ALFA_NORMAL), Offset(c.x - base, c.y - base), Size(lado, lado))
    for ((b, r) in caixas) {
        // An arm lights up when its direction is in botoes.
        val apertado = b in botoes
        drawRoundRect(
            cor.copy(alpha = if (apertado) ALFA_APERTADO else ALFA_NORMAL),
            r.topLeft, r.size, raio,
        )
        drawRoundRect(
            if (apertado) Color.White.copy(alpha = 0.8f) else linha,
            r.topLeft, r.size, raio,
            style = Stroke(width = espessura),
        )
        desenharSeta(b, r.center, lado * 0.22f, Color.White.copy(alpha = if (apertado) 1f else 0.75f))
    }
}

/** Uma setinha branca no braço do D-pad -- sem isso não se vê pra onde cada um aponta. */
private fun DrawScope.desenharSeta(b: Botao, c: Offset, tamanho: Float, cor: Color) {
    val ponta: Offset
    val a: Offset
    val d: Offset
    when (b) {
        Botao.CIMA -> { ponta = Offset(0f, -tamanho); a = Offset(-tamanho, tamanho * 0.6f); d = Offset(tamanho, tamanho * 0.6f) }
        Botao.BAIXO -> { ponta = Offset(0f, tamanho); a = Offset(-tamanho, -tamanho * 0.6f); d = Offset(tamanho, -tamanho * 0.6f) }
        Botao.ESQUERDA -> { ponta = Offset(-tamanho, 0f); a = Offset(tamanho * 0.6f, -tamanho); d = Offset(tamanho * 0.6f, tamanho) }
        else -> { ponta = Offset(tamanho, 0f); a = Offset(-tamanho * 0.6f, -tamanho); d = Offset(-tamanho * 0.6f, tamanho) }
    }
    val p = Path().apply {
        moveTo(c.x + ponta.x, c.y + ponta.y)
        lineTo(c.x + a.x, c.y + a.y)
        lineTo(c.x + d.x, c.y + d.y)
        close()
    }
    drawPath(p, cor)
}

private fun DrawScope.desenharAnalogico(
    c: Offset,
    alt: Float,
    cor: Color,
    x: Float,
    y: Float,
    clicado: Boolean,
    linha: Color,
    espessura: Float,
) {
    // fundo da base
    drawCircle(cor.copy(alpha = 0.25f), radius = alt / 2f, center = c)
    drawCircle(linha, radius = alt / 2f, center = c, style = Stroke(width = espessura))
    // a alavanca
    val alavanca = Offset(c.x + x * alt * 0.30f, c.y - y * alt * 0.30f)
    // Highlighted when clicked or when the stick's length exceeds 0.1.
    val posicionado = clicado || x * x + y * y > 0.01f
    drawCircle(
        cor.copy(alpha = if (posicionado) 0.95f else 0.65f),
        radius = alt * 0.28f, center = alavanca,
    )
    drawCircle(
        Color.White.copy(alpha = if (clicado) 0.8f else 0.4f),
        radius = alt * 0.28f, center = alavanca, style = Stroke(width = espessura),
    )
}

private fun DrawScope.desenharSimbolo(s: Simbolo, c: Offset, alt: Float, cor: Color) {
    val t = alt * 0.20f
    val traco = alt * 0.075f
    when (s) {
        Simbolo.TRIANGULO -> drawPath(
            Path().apply {
                moveTo(c.x, c.y - t * 1.05f)
                lineTo(c.x + t, c.y + t * 0.72f)
                lineTo(c.x - t, c.y + t * 0.72f)
                close()
            },
            cor,
            style = Stroke(width = traco, join = StrokeJoin.Round),
        )
        Simbolo.CIRCULO ->
            drawCircle(cor, radius = t, center = c, style = Stroke(width = traco))
        Simbolo.XIS -> {
            drawLine(cor, c + Offset(-t, -t), c + Offset(t, t), strokeWidth = traco, cap = StrokeCap.Round)
            drawLine(cor, c + Offset(-t, t), c + Offset(t, -t), strokeWidth = traco, cap = StrokeCap.Round)
        }
        Simbolo.QUADRADO ->
            drawRect(cor, Offset(c.x - t * 0.9f, c.y - t * 0.9f), Size(t * 1.8f, t * 1.8f), style = Stroke(width = traco))
        Simbolo.NENHUM -> Unit
    }
}

private fun DrawScope.rotulo(
    medidor: TextMeasurer,
    texto: String,
    c: Offset,
    alt: Float,
    larg: Float,
    cor: Color,
) {
    // A fonte cabe na altura do botão e, pelo número de letras, na largura.
    val tamanho = min(alt * 0.42f, larg * 0.85f / (texto.length * 0.62f))
    val layout = medidor.measure(
        texto,
        TextStyle(color = cor, fontSize = tamanho.toSp(), fontWeight = FontWeight.Bold),
    )
    drawText(
        layout,
        topLeft = Offset(c.x - layout.size.width / 2f, c.y - layout.size.height / 2f),
    )
}

/** No posicionar, cada elemento tem um pontilhado em volta. */
private fun DrawScope.desenharMoldura(e: Elemento, cor: Color) {
    val c = centro(e, size.width, size.height)
    val alt = alturaPx(e, size.height)
    // The frame uses the larger of width and height across, and the height vertically, with a 6 px
    // margin on every side.
    val lado = max(larguraPx(e, size.height), alt)
    drawRoundRect(
        color = cor,
        topLeft = Offset(c.x - lado / 2f - 6f, c.y - alt / 2f - 6f),
        size = Size(lado + 12f, alt + 12f),
        cornerRadius = CornerRadius(12f),
        style = Stroke(
            width = 3f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(14f, 10f)),
        ),
    )
}
