package com.milato.nucleo

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * O coração: laço de 125 Hz (8 ms) em prioridade máxima. Lê o gamepad,
 * aplica o mapa do preset, o turbo, as macros e a mira do giroscópio somada
 * ao analógico direito. O estado sai num único StateFlow.
 */
object Motor {
    private const val PERIODO_NS = 8_000_000L  // 8 ms = 125 Hz

    val estado = MutableStateFlow(EstadoControle())
    val bruto = MutableStateFlow(Bruto())
    val entradas = MutableStateFlow<Set<EntradaFisica>>(emptySet())

    /** Toque na tela substitui o analógico físico correspondente. */
    @Volatile var toqueEsquerdo: Pair<Float, Float>? = null
    @Volatile var toqueDireito: Pair<Float, Float>? = null
    /** Botões apertados pelo toque na tela. */
    @Volatile var toqueBotoes: Set<Botao> = emptySet()

    /** Último estado calculado pelo Motor. */
    @Volatile var atual = EstadoControle()
        private set

    private class Execucao(val macro: Macro, val inicio: Long)

    /** Macros em reprodução. */
    private val execucoes = CopyOnWriteArrayList<Execucao>()
    /** Entradas do quadro anterior — só quem começa a apertar dispara a macro. */
    private var anteriores: Set<EntradaFisica> = emptySet()

    fun iniciar() {
        /**
         * As a daemon thread, the loop never keeps the process alive by itself.
         */
        thread(name = "motor-controle", isDaemon = true, priority = Thread.MAX_PRIORITY) {
            var proximo = System.nanoTime()
            while (true) {
                runCatching { passo() }   // uma falha nunca para o tick
                // The deadline advances by a fixed 8 ms so timing does not drift; after an overrun
                // it resets to now instead of firing catch-up ticks.
                proximo += PERIODO_NS
                val falta = proximo - System.nanoTime()
                if (falta > 0) LockSupport.parkNanos(falta) else proximo = System.nanoTime()
            }
        }
    }

    private fun passo() {
        val agora = SystemClock.uptimeMillis()
        val repo = Nucleo.repo
        val config = repo.config.value
        val cal = config.calibracao
        val preset = repo.presetAtivo()
        val g = Nucleo.leitor

        bruto.value = Bruto(g.lx, g.ly, g.rx, g.ry, g.lt, g.rt)

        // quais entradas físicas estão ativas e o que o mapa manda (ou não) fazer
        val pressionadas = g.pressionadas(cal.limiarGatilho)
        entradas.value = pressionadas
        val botoes = HashSet<Botao>()
        for (entrada in pressionadas) {
            when (val acao = preset.mapa[entrada]) {
                is Acao.Apertar -> botoes.add(acao.botao)
                is Acao.ExecutarMacro -> {
                    // dispara ao *começar* a apertar; segurar não repete a macro
                    if (entrada !in anteriores && !Edicao.gratis) dispararMacro(acao.id)
                }
                else -> Unit // entrada sem ação mapeada não faz nada
            }
        }
        // Saved only after the loop, so the edge check above always compares against the previous
        // tick.
        anteriores = pressionadas

        // toque na tela aperta os botões designados
        botoes.addAll(toqueBotoes)

        // grava o que está saindo agora (antes do turbo e das macros)
        if (gravando.value) registrarGravacao(botoes, agora)

        // turbo: gera o piscar automático nos botões marcados
        if (preset.turbo.isNotEmpty() && !Edicao.gratis) {
            // This is the half-period in ms. At 10 Hz it is 500 / 10 = 50, so buttons are held 50
            // ms and released 50 ms, and the Hz is clamped to 1..30.
            val periodo = (500L / preset.turboHz.coerceIn(1, 30)).coerceAtLeast(1L)
            if ((agora / periodo) % 2L == 1L) botoes.removeAll(preset.turbo)
        }

        // soma os botões das macros em reprodução
        botoes.addAll(botoesDasMacros(agora))

        // analógicos: o toque na tela, se houver, senão o físico calibrado
        var (lx, ly) = toqueEsquerdo ?: processar(g.lx, g.ly, cal.esquerdo)
        var (rx, ry) = toqueDireito ?: processar(g.rx, g.ry, cal.direito)

        // mira do giroscópio soma no analógico direito (fora da edição grátis)
        if (!Edicao.gratis) {
            Giroscopio.mira(config)?.let { (mx, my) ->
                rx = (rx + mx).coerceIn(-1f, 1f)
                ry = (ry + my).coerceIn(-1f, 1f)
            }
        }

        val novo = EstadoControle(botoes, lx, ly, rx, ry)
        atual = novo          // atualiza antes do estado (UI)
        estado.value = novo
    }

    /**
     * Calibração: centraliza e normaliza cada eixo pelo alcance, inverte o Y
     * (o gamepad cresce pra baixo) e aplica zona morta radial (preserva a
     * direção) e a curva de resposta.
     */
    fun processar(brutoX: Float, brutoY: Float, c: CalibracaoAnalogico): Pair<Float, Float> {
        // The range is floored at 0.05 so a zero or tiny calibrated range cannot divide by zero or
        // explode.
        val nx = (brutoX - c.centroX) / c.alcanceX.coerceAtLeast(0.05f)
        var ny = -(brutoY - c.centroY) / c.alcanceY.coerceAtLeast(0.05f)
        if (c.inverterY) ny = -ny
        val mag = sqrt(nx * nx + ny * ny)
        if (mag <= c.zonaMorta || mag == 0f) return 0f to 0f
        // Rescales so output starts at 0 just past the dead zone: zonaMorta 0.1 and mag 0.55 give
        // 0.5.
        val esc = ((mag - c.zonaMorta) / (1f - c.zonaMorta)).coerceIn(0f, 1f)
        // Dividing by mag keeps the direction while setting the new length; with curva 2, 0.5
        // becomes 0.25.
        val saida = esc.pow(c.curva) / mag
        return (nx * saida).coerceIn(-1f, 1f) to (ny * saida).coerceIn(-1f, 1f)
    }

    fun dispararMacro(id: String) {
        if (Edicao.gratis) return
        val macro = Nucleo.repo.macros.value.find { it.id == id } ?: return
        if (macro.passos.isEmpty()) return
        if (execucoes.any { it.macro.id == id }) return // já roda: pressionar de novo não empilha
        execucoes.add(Execucao(macro, SystemClock.uptimeMillis()))
    }

    /** Soma os botões do passo atual de cada macro em curso; as terminadas saem da fila. */
    private fun botoesDasMacros(agora: Long): Set<Botao> {
        if (execucoes.isEmpty()) return emptySet()
        val mistura = HashSet<Botao>()
        for (e in execucoes) {
            // Walks the steps, subtracting each duration. With steps of 100 and 200 ms at 250 ms
            // elapsed, it lands in the second step 150 ms in.
            var dentro = agora - e.inicio
            var ativa = false
            for (passo in e.macro.passos) {
                if (dentro < passo.duracaoMs) {
                    mistura.addAll(passo.botoes)
                    ativa = true
                    break
                }
                dentro -= passo.duracaoMs
            }
            // CopyOnWriteArrayList iterates a snapshot, so removing here does not disturb the
            // loop.
            if (!ativa) execucoes.remove(e)
        }
        return mistura
    }

    // ---------- gravação de macro ----------

    val gravando = MutableStateFlow(false)
    private val trava = Any()
    private val passosGravados = ArrayList<PassoMacro>()
    private var botoesGravados: Set<Botao> = emptySet()
    private var gravandoDesde = 0L

    /**
     * The lock is needed because registrarGravacao runs on the motor thread while start and stop
     * are called from elsewhere.
     */
    fun iniciarGravacao() = synchronized(trava) {
        passosGravados.clear()
        botoesGravados = emptySet()
        gravandoDesde = SystemClock.uptimeMillis()
        gravando.value = true
    }

    private fun registrarGravacao(botoes: Set<Botao>, agora: Long) {
        synchronized(trava) {
            if (botoes == botoesGravados) return
            val duracao = (agora - gravandoDesde).toInt()
            // The idle stretch before the first press is dropped; later empty sets are kept as
            // pauses.
            if (duracao > 0 && (botoesGravados.isNotEmpty() || passosGravados.isNotEmpty())) {
                passosGravados.add(PassoMacro(botoesGravados, duracao.coerceAtLeast(16)))
            }
            // A copy is taken so later changes to the tick's set cannot alter the recorded step.
            botoesGravados = botoes.toSet()
            gravandoDesde = agora
        }
    }

    fun pararGravacao(): List<PassoMacro> = synchronized(trava) {
        gravando.value = false
        // A trailing empty set is not saved, so the macro ends on its last press.
        if (botoesGravados.isNotEmpty()) {
            val duracao = (SystemClock.uptimeMillis() - gravandoDesde).toInt()
            passosGravados.add(PassoMacro(botoesGravados, duracao.coerceAtLeast(16)))
        }
        passosGravados.toList()
    }
}
