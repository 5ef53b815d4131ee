/*
 * Plays a timed splash animation on a full-screen Compose canvas and calls aoTerminar when it
 * ends. A frame-clock loop advances the elapsed seconds t, and every drawing step reads it. The
 * steps are a background going from white to black, a metal image revealed over the light image by
 * a diagonal gradient mask, a light band added during the transition, and three rotating electric
 * arcs. The exit starts at FIM seconds or on a tap. The whole layer then fades over SAIDA seconds
 * before aoTerminar runs and the loop stops.
 */
package com.milato.ui

import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.milato.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Instante, em segundos, em que a abertura começa a sair. */
private const val FIM = 4.9f

/** Duração do desaparecimento final. */
private const val SAIDA = 0.5f

@Composable
fun AberturaSitri(aoTerminar: () -> Unit) {
    val context = LocalContext.current
    // As imagens ficam na memória enquanto a abertura existe, sem repetir a leitura a cada quadro.
    val clara = remember { BitmapFactory.decodeResource(context.resources, R.drawable.sitri_clara) }
    val metal = remember { BitmapFactory.decodeResource(context.resources, R.drawable.sitri_metal) }
    // t holds the seconds since the first frame. saindo and inicioSaida record whether and when
    // the exit fade began, and both the frame loop and the tap handler write them.
    var t by remember { mutableFloatStateOf(0f) }
    var saindo by remember { mutableStateOf(false) }
    var inicioSaida by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(Unit) {
        // The first frame's timestamp is the zero point, so t starts at 0 no matter when
        // composition happened.
        val inicio = withFrameNanos { it }
        while (true) {
            t = withFrameNanos { (it - inicio) / 1_000_000_000f }
            // The check on saindo keeps the timer from restarting an exit that a tap already
            // began.
            if (!saindo && t >= FIM) { saindo = true; inicioSaida = t }
            // For example, with the exit starting at t = 4.9, aoTerminar runs on the first frame
            // at or after t = 5.4. The break ends the loop, so it runs a single time.
            if (saindo && t - inicioSaida >= SAIDA) { aoTerminar(); break }
        }
    }

    val frame = remember { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    // DST_IN keeps the layer's pixels scaled by the mask's alpha. The black end of a gradient
    // keeps the image, and the transparent end erases it.
    val mascara = remember { Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) } }
    // Luz depositada sobre a imagem clara, formando o cromado sem tocar no fundo.
    // ADD soma a luz: onde a camada é preta, nada muda.
    val luz = remember { Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD) } }
    val marcaBranca = remember {
        // Linha da matriz: mesma luminância nos três canais, escalada pelo tom do canal.
        fun linha(ganho: Float, deslocamento: Float, canal: Float): FloatArray {
            // Each output colour channel gets the same weighted sum of the input R, G and B, plus
            // an offset, both multiplied by that channel's factor (0.58, 0.85 or 1). The last row
            // copies alpha unchanged.
            val g = ganho * canal
            return floatArrayOf(g, g, g, 0f, deslocamento * canal)
        }
        Paint(Paint.FILTER_BITMAP_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(
                ColorMatrix(
                    linha(1.3157895f, -100.6579f, 0.58f) +
                        linha(1.3157895f, -100.6579f, 0.85f) +
                        linha(1.3157895f, -100.6579f, 1f) +
                        floatArrayOf(0f, 0f, 0f, 1f, 0f)
                )
            )
        }
    }
    // ease is the layer alpha. It stays at 1 until the exit, then falls linearly to 0, so 0.25 s
    // into the exit gives 0.5.
    val ease = if (saindo) 1f - ((t - inicioSaida) / SAIDA).coerceIn(0f, 1f) else 1f

    // A tap starts the same exit as the timer, but only if no exit is already running.
    Canvas(
        Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = ease }
            .pointerInput(Unit) { detectTapGestures(onTap = { if (!saindo) { saindo = true; inicioSaida = t } }) }
    ) {
        // p is the transition progress. It is 0 until t = 0.9, 1 from t = 3.3, and 0.5 at t = 2.1.
        val p = ((t - 0.90f) / 2.4f).coerceIn(0f, 1f)
        drawRect(lerp(Color.White, Color.Black, suave(0f, 1f, p)))

        // Quadro quadrado e centralizado, limitado pela altura e pela largura.
        val dimensao = min(size.height * 0.92f, size.width * 0.72f)
        val left = (size.width - dimensao) / 2f
        val top = (size.height - dimensao) / 2f
        val quadro = RectF(left, top, left + dimensao, top + dimensao)
        // angulo moves from -0.16 to 1.16. At p = 0 the mask window of ±0.13 lies wholly before
        // the frame, so the metal is hidden. At p = 1 it lies wholly past the frame, so the metal
        // covers it.
        val angulo = -0.16f + 1.32f * p
        val canvas = drawContext.canvas.nativeCanvas

        // 1) Imagem clara de base.
        canvas.drawBitmap(clara, null, quadro, frame)

        // 2) Imagem metálica revelada pela máscara DST_IN, que avança na diagonal.
        canvas.saveLayer(quadro, null)
        canvas.drawBitmap(metal, null, quadro, frame)
        val metalInInicio = naDiagonal(left, dimensao, top, angulo - 0.13f)
        val metalInFim = naDiagonal(left, dimensao, top, angulo + 0.13f)
        mascara.shader = LinearGradient(
            metalInInicio.x,
            metalInInicio.y,
            metalInFim.x,
            metalInFim.y,
            intArrayOf(android.graphics.Color.BLACK, android.graphics.Color.TRANSPARENT),
            null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(quadro, mascara)
        canvas.restore()

        // 3) Faixa de brilho somada sobre a imagem durante a transição.
        if (p > 0f && p < 1f) {
            // The band runs from -0.2 to 1.2 and is 0.05 wide, so it enters and leaves the frame
            // completely.
            val progressoLuz = -0.2f + 1.4f * p
            // On restore this layer is added onto the canvas through the luz paint.
            canvas.saveLayer(quadro, luz)
            canvas.drawBitmap(metal, null, quadro, marcaBranca)

            // The mask's alpha peaks in the middle of the band. CLAMP extends the transparent
            // ends, so the highlight survives only inside the band.
            val gradiente = intArrayOf(
                android.graphics.Color.TRANSPARENT,
                0x40000000,
                android.graphics.Color.BLACK,
                0x40000000,
                android.graphics.Color.TRANSPARENT
            )
            val ondaInicio = naDiagonal(left, dimensao, top, progressoLuz - 0.025f)
            val ondaFim = naDiagonal(left, dimensao, top, progressoLuz + 0.025f)
            mascara.shader = LinearGradient(
                ondaInicio.x,
                ondaInicio.y,
                ondaFim.x,
                ondaFim.y,
                gradiente,
                floatArrayOf(0f, 0.3f, 0.5f, 0.7f, 1f),
                Shader.TileMode.CLAMP
            )
            canvas.drawRect(quadro, mascara)
            canvas.restore()
        }

        // 4) Arcos elétricos girando em torno do centro.
        if (t in 1.1f..4.3f) {
            // eletrica fades in from 1.1 s to 1.5 s and out from 3.6 s to 4.3 s.
            val eletrica = suave(1.10f, 1.50f, t) * (1f - suave(3.60f, 4.30f, t))
            val centro = Offset(size.width / 2f, size.height / 2f)
            val raio = dimensao * 0.39f
            repeat(3) { arco ->
                val caminho = Path()
                val inicioTrecho = t - 1.1f
                repeat(25) { ponto ->
                    val a = inicioTrecho * 2.8f + arco * PI.toFloat() * 2f / 3f - ponto * 0.018f
                    val x = centro.x + cos(a) * raio
                    val y = centro.y + sin(a) * raio * 0.92f
                    if (ponto == 0) caminho.moveTo(x, y) else caminho.lineTo(x, y)
                }
                // Three strokes, going from wide and faint to thin and opaque, make a glow around
                // a bright core.
                traco(caminho, dimensao, Color(0.25f, 0.65f, 1f, eletrica * 0.16f), 0.018f)
                traco(caminho, dimensao, Color(0.55f, 0.85f, 1f, eletrica * 0.50f), 0.006f)
                traco(caminho, dimensao, Color(0.90f, 0.97f, 1f, eletrica), 0.002f)
            }
        }
    }
}

/**
 * This is a smoothstep. It clamps the input to 0..1 and returns 3n² − 2n³, so a quarter of the way
 * gives 0.15625.
 */
private fun suave(de: Float, ate: Float, x: Float): Float {
    val n = ((x - de) / (ate - de)).coerceIn(0f, 1f)
    return n * n * (3f - 2f * n)
}

/**
 * Dividing by the squared norm gives the point a projection on (0.72, 0.28) of progresso ×
 * dimensao / |d|. Since the frame's corners project to 0 and dimensao / |d|, progress 0 passes
 * through the top-left corner and 1 through the bottom-right.
 */
private fun naDiagonal(left: Float, dimensao: Float, top: Float, progresso: Float): Offset {
    // 0.5968 = 0.72² + 0.28², o quadrado da norma da direção diagonal usada no quadro.
    val amplitude = 0.5968f
    return Offset(
        left + 0.72f * dimensao * progresso / amplitude,
        top + 0.28f * dimensao * progresso / amplitude
    )
}

/**
 * The stroke width is a fraction of the frame size, so the arcs scale with the screen.
 */
private fun DrawScope.traco(path: Path, dimensao: Float, cor: Color, espessura: Float) {
    drawPath(
        path,
        cor,
        style = Stroke(
            width = dimensao * espessura,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
    )
}
