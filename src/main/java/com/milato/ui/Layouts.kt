/*
 * Builds, for each controller layout, the list of on-screen elements a renderer needs: shape,
 * position, size, action, label and colors. `elementos` picks a builder for the layout. Each
 * builder calls small factory helpers that fill `Elemento` with fixed defaults, and uses `Losango`
 * to place four face buttons around a centre. Nothing is cached or shared, so every call returns a
 * freshly built list.
 */
package com.milato.ui

import androidx.compose.ui.graphics.Color
import com.milato.nucleo.Botao
import com.milato.nucleo.Layout

/**
 * Geometria de cada layout. Todas as posições estão em frações (0–1) do canvas,
 * o que faz com que o mesmo código sirva para qualquer tamanho de tela e qualquer
 * orientação. Para a largura normalizar pela altura, um losango é definido por
 * (cx, cy, r) onde `r` é o raio em termos da altura.
 */
object Layouts {

    /** Proporção largura/altura do canvas — usada para os losangos quase-circulares. */
    private const val ASPECTO = 2.4f

    /**
     * This `when` is an expression with no `else` branch, so every `Layout` value must be listed
     * and a new value will not compile until it gets a branch here. PS1/PS2 and GB/GBA share one
     * builder each and differ only by the flags passed in.
     */
    fun elementos(layout: Layout): List<Elemento> = when (layout) {
        Layout.XBOX -> xbox()
        Layout.PS1 -> playstation(analogicos = false, botaoPs = false)
        Layout.PS2 -> playstation(analogicos = true, botaoPs = true)
        Layout.SNES -> snes()
        Layout.MEGA_DRIVE -> megaDrive()
        Layout.N64 -> n64()
        Layout.GB -> gameBoy(advance = false)
        Layout.GBA -> gameBoy(advance = true)
    }

    // ---- Construtores -----------------------------------------------------

    private fun redondo(
        id: String, x: Float, y: Float, tam: Float, botao: Botao, cor: Color,
        rotulo: String = id.uppercase(), corRotulo: Color = Color.White,
        simbolo: Simbolo = Simbolo.NENHUM,
    ) = Elemento(
        id = id, forma = Forma.REDONDO, x = x, y = y, tamanho = tam, largura = tam,
        funcao = Funcao.Tecla(botao), rotulo = rotulo, simbolo = simbolo, cor = cor,
        corRotulo = corRotulo,
    )

    /**
     * The pill's height goes into `tamanho` and its width into `largura`. Callers must pass both,
     * because the two differ on every pill.
     */
    private fun pilula(
        id: String, x: Float, y: Float, largura: Float, altura: Float, botao: Botao,
        rotulo: String, cor: Color = Cores.CINZA,
    ) = Elemento(
        id = id, forma = Forma.PILULA, x = x, y = y, tamanho = altura, largura = largura,
        funcao = Funcao.Tecla(botao), rotulo = rotulo, cor = cor,
    )

    /**
     * Every shoulder has the same height of 0.12 in `tamanho`. Only its width varies: 0.26 by
     * default, wider on SNES and N64.
     */
    private fun ombro(
        id: String, x: Float, y: Float, botao: Botao, rotulo: String,
        cor: Color = Cores.CINZA_ESCURO, corRotulo: Color = Color.White,
        largura: Float = 0.26f,
    ) = Elemento(
        id = id, forma = Forma.OMBRO, x = x, y = y, tamanho = 0.12f, largura = largura,
        funcao = Funcao.Tecla(botao), rotulo = rotulo, cor = cor, corRotulo = corRotulo,
    )

    /**
     * The id is fixed as "dpad", so each layout has at most one d-pad. No width or function is
     * passed, so those come from `Elemento`'s own defaults.
     */
    private fun dpad(x: Float, y: Float, tam: Float, cor: Color = Cores.CINZA_ESCURO) =
        Elemento(id = "dpad", forma = Forma.DPAD, x = x, y = y, tamanho = tam, cor = cor)

    /**
     * The side decides both the id and the shape, so left and right sticks stay distinct even when
     * placed with equal size.
     */
    private fun analogico(direito: Boolean, x: Float, y: Float, tam: Float) =
        Elemento(
            id = if (direito) "analogico_dir" else "analogico_esq",
            forma = if (direito) Forma.ANALOGICO_DIR else Forma.ANALOGICO_ESQ,
            x = x, y = y, tamanho = tam,
        )

    /** Botão de sincronização — presente em todos os layouts. */
    private fun sync(x: Float, y: Float) = Elemento(
        id = "sync", forma = Forma.PILULA, x = x, y = y, tamanho = 0.08f, largura = 0.17f,
        funcao = Funcao.Sync, rotulo = "SYNC", cor = Color(0xFF2A2F3A),
    )

    /**
     * Posições dos quatro botões de um losango (cima/direita/baixo/esquerda) para
     * um losango centrado em (cx, cy) com raio `r` (em altura). Reutilizado por
     * Xbox, PlayStation, SNES e N64.
     */
    private data class Losango(val cx: Float, val cy: Float, val r: Float) {
        // `cima` and `baixo` move by `r` directly because y is already a fraction of the height.
        // `direita` and `esquerda` divide `r` by ASPECTO because x is a fraction of a width 2.4
        // times larger. For example, r = 0.16 gives a horizontal offset of about 0.0667 of the
        // width, which is the same 0.16 of height in pixels, so the diamond looks square.
        val cima get() = cx to cy - r
        val direita get() = (cx + r / ASPECTO) to cy
        val baixo get() = cx to cy + r
        val esquerda get() = (cx - r / ASPECTO) to cy
    }

    // ---- Layouts ----------------------------------------------------------

    private fun xbox(): List<Elemento> {
        // Traced: cima = (0.87, 0.36), baixo = (0.87, 0.68), direita ≈ (0.937, 0.52), esquerda ≈
        // (0.803, 0.52).
        val abxy = Losango(cx = 0.87f, cy = 0.52f, r = 0.16f)
        // Face buttons map by position: Y top, B right, A bottom, X left. The yellow Y uses dark
        // label text so it stays readable.
        return listOf(
            ombro("lt", 0.08f, 0.10f, Botao.LT, "LT"),
            ombro("lb", 0.21f, 0.10f, Botao.LB, "LB"),
            ombro("rb", 0.79f, 0.10f, Botao.RB, "RB"),
            ombro("rt", 0.92f, 0.10f, Botao.RT, "RT"),

            analogico(false, 0.13f, 0.52f, 0.40f),
            dpad(0.31f, 0.80f, 0.32f),
            analogico(true, 0.69f, 0.80f, 0.36f),

            redondo("y", abxy.cima.first, abxy.cima.second, 0.19f, Botao.Y, Cores.XBOX_Y, corRotulo = Cores.TEXTO_ESCURO),
            redondo("b", abxy.direita.first, abxy.direita.second, 0.19f, Botao.B, Cores.XBOX_B),
            redondo("a", abxy.baixo.first, abxy.baixo.second, 0.19f, Botao.A, Cores.XBOX_A),
            redondo("x", abxy.esquerda.first, abxy.esquerda.second, 0.19f, Botao.X, Cores.XBOX_X),

            pilula("back", 0.42f, 0.30f, 0.22f, 0.10f, Botao.BACK, "Back", Cores.CINZA_ESCURO),
            pilula("start", 0.58f, 0.30f, 0.22f, 0.10f, Botao.START, "Start", Cores.CINZA_ESCURO),
            redondo("home", 0.5f, 0.50f, 0.14f, Botao.HOME, Cores.XBOX_HOME, "HOME"),

            redondo("ls", 0.05f, 0.84f, 0.12f, Botao.LS, Cores.CINZA_ESCURO, "LS"),
            redondo("rs", 0.95f, 0.84f, 0.12f, Botao.RS, Cores.CINZA_ESCURO, "RS"),

            sync(0.50f, 0.70f),
        )
    }

    /**
     * `analogicos` adds two sticks plus L3/R3 and shifts the d-pad, face diamond and sync button.
     * `botaoPs` adds the central button mapped to HOME. PS2 passes true for both and PS1 false for
     * both.
     */
    private fun playstation(analogicos: Boolean, botaoPs: Boolean): List<Elemento> {
        // Without sticks the diamond moves lower, to cy 0.55, and grows slightly, to r 0.17.
        val faces = if (analogicos) Losango(cx = 0.87f, cy = 0.50f, r = 0.16f)
        else Losango(cx = 0.86f, cy = 0.55f, r = 0.17f)
        // The list is mutable so the optional elements below can be appended after the common
        // ones.
        val lista = mutableListOf(
            ombro("l2", 0.08f, 0.10f, Botao.LT, "L2"),
            ombro("l1", 0.21f, 0.10f, Botao.LB, "L1"),
            ombro("r1", 0.79f, 0.10f, Botao.RB, "R1"),
            ombro("r2", 0.92f, 0.10f, Botao.RT, "R2"),

            dpad(if (analogicos) 0.13f else 0.14f, if (analogicos) 0.50f else 0.55f, if (analogicos) 0.36f else 0.42f, Cores.PS_CORPO),

            redondo("triangulo", faces.cima.first, faces.cima.second, 0.19f, Botao.Y, Cores.PS_CORPO, rotulo = "", simbolo = Simbolo.TRIANGULO, corRotulo = Cores.PS_TRIANGULO),
            redondo("circulo", faces.direita.first, faces.direita.second, 0.19f, Botao.B, Cores.PS_CORPO, rotulo = "", simbolo = Simbolo.CIRCULO, corRotulo = Cores.PS_CIRCULO),
            redondo("xis", faces.baixo.first, faces.baixo.second, 0.19f, Botao.A, Cores.PS_CORPO, rotulo = "", simbolo = Simbolo.XIS, corRotulo = Cores.PS_XIS),
            redondo("quadrado", faces.esquerda.first, faces.esquerda.second, 0.19f, Botao.X, Cores.PS_CORPO, rotulo = "", simbolo = Simbolo.QUADRADO, corRotulo = Cores.PS_QUADRADO),

            pilula("select", 0.42f, 0.30f, 0.22f, 0.09f, Botao.BACK, "SELECT", Cores.PS_CORPO),
            pilula("start", 0.58f, 0.30f, 0.22f, 0.09f, Botao.START, "START", Cores.PS_CORPO),

            sync(0.50f, if (analogicos) 0.70f else 0.55f),
        )
        // With sticks, the bottom row holds both sticks at y 0.80 and L3/R3 in the corners at
        // 0.84, which is why sync sits higher (0.70) only in this case.
        if (analogicos) {
            lista += analogico(false, 0.31f, 0.80f, 0.34f)
            lista += analogico(true, 0.69f, 0.80f, 0.34f)
            lista += redondo("l3", 0.05f, 0.84f, 0.12f, Botao.LS, Cores.PS_CORPO, "L3")
            lista += redondo("r3", 0.95f, 0.84f, 0.12f, Botao.RS, Cores.PS_CORPO, "R3")
        }
        // Appended last and only when requested, so PS1 has no HOME element.
        if (botaoPs) lista += redondo("ps", 0.50f, 0.50f, 0.14f, Botao.HOME, Cores.PS_CORPO, "PS")
        return lista
    }

    /**
     * The printed letters do not match the mapped `Botao`: "x" at the top sends Y, "a" on the
     * right sends B, "b" at the bottom sends A, and "y" on the left sends X. The mapping follows
     * position, as in the Xbox layout.
     */
    private fun snes(): List<Elemento> {
        val losango = Losango(cx = 0.84f, cy = 0.54f, r = 0.17f)
        return listOf(
            ombro("l", 0.12f, 0.10f, Botao.LB, "L", Cores.CINZA_CLARO, Cores.TEXTO_ESCURO, largura = 0.34f),
            ombro("r", 0.88f, 0.10f, Botao.RB, "R", Cores.CINZA_CLARO, Cores.TEXTO_ESCURO, largura = 0.34f),
            dpad(0.16f, 0.56f, 0.42f),
            redondo("x", losango.cima.first, losango.cima.second, 0.20f, Botao.Y, Cores.SNES_X),
            redondo("a", losango.direita.first, losango.direita.second, 0.20f, Botao.B, Cores.SNES_A),
            redondo("b", losango.baixo.first, losango.baixo.second, 0.20f, Botao.A, Cores.SNES_B, corRotulo = Cores.TEXTO_ESCURO),
            redondo("y", losango.esquerda.first, losango.esquerda.second, 0.20f, Botao.X, Cores.SNES_Y),
            pilula("select", 0.43f, 0.62f, 0.22f, 0.09f, Botao.BACK, "SELECT"),
            pilula("start", 0.57f, 0.62f, 0.22f, 0.09f, Botao.START, "START"),
            sync(0.50f, 0.36f),
        )
    }

    /**
     * There are no shoulder elements; the six face buttons stand in for LB/RB. Each row rises to
     * the right by 0.08 per button, starting at y 0.70 for the large row and 0.42 for the small
     * one. Mapping: a→X, b→A, c→B, x→LB, y→Y, z→RB.
     */
    private fun megaDrive(): List<Elemento> = listOf(
        dpad(0.16f, 0.56f, 0.42f),
        // Três botões principais (A/B/C) e três auxiliares (X/Y/Z).
        redondo("a", 0.70f, 0.70f, 0.19f, Botao.X, Cores.MEGA),
        redondo("b", 0.80f, 0.62f, 0.19f, Botao.A, Cores.MEGA),
        redondo("c", 0.90f, 0.54f, 0.19f, Botao.B, Cores.MEGA),
        redondo("x", 0.68f, 0.42f, 0.15f, Botao.LB, Cores.MEGA),
        redondo("y", 0.78f, 0.34f, 0.15f, Botao.Y, Cores.MEGA),
        redondo("z", 0.88f, 0.26f, 0.15f, Botao.RB, Cores.MEGA),
        pilula("start", 0.50f, 0.32f, 0.22f, 0.10f, Botao.START, "START", Cores.MEGA),
        pilula("mode", 0.50f, 0.12f, 0.20f, 0.08f, Botao.BACK, "MODE", Cores.MEGA),
        sync(0.50f, 0.55f),
    )

    /**
     * The C buttons call `Elemento` directly instead of `redondo` because their function is a
     * `DirecaoDireita` vector rather than a `Tecla`.
     */
    private fun n64(): List<Elemento> {
        // Botões C em losango, cada um acionando uma direção do analógico direito.
        val c = Losango(cx = 0.88f, cy = 0.40f, r = 0.13f)
        // Z uses the shoulder shape but sits low (y 0.84) and sends LT. B sends X, next to A.
        return listOf(
            ombro("l", 0.10f, 0.10f, Botao.LB, "L", Cores.CINZA, largura = 0.30f),
            ombro("r", 0.90f, 0.10f, Botao.RB, "R", Cores.CINZA, largura = 0.30f),
            analogico(false, 0.15f, 0.58f, 0.38f),
            dpad(0.33f, 0.30f, 0.28f, Cores.CINZA),
            ombro("z", 0.33f, 0.84f, Botao.LT, "Z", Cores.CINZA, largura = 0.26f),
            redondo("a", 0.76f, 0.70f, 0.21f, Botao.A, Cores.N64_A),
            redondo("b", 0.66f, 0.52f, 0.19f, Botao.X, Cores.N64_B),
            Elemento("c_cima", Forma.REDONDO, c.cima.first, c.cima.second, 0.13f, 0.13f, Funcao.DirecaoDireita(0f, 1f), "↑", cor = Cores.N64_C, corRotulo = Cores.TEXTO_ESCURO),
            Elemento("c_direita", Forma.REDONDO, c.direita.first, c.direita.second, 0.13f, 0.13f, Funcao.DirecaoDireita(1f, 0f), "→", cor = Cores.N64_C, corRotulo = Cores.TEXTO_ESCURO),
            Elemento("c_baixo", Forma.REDONDO, c.baixo.first, c.baixo.second, 0.13f, 0.13f, Funcao.DirecaoDireita(0f, -1f), "↓", cor = Cores.N64_C, corRotulo = Cores.TEXTO_ESCURO),
            Elemento("c_esquerda", Forma.REDONDO, c.esquerda.first, c.esquerda.second, 0.13f, 0.13f, Funcao.DirecaoDireita(-1f, 0f), "←", cor = Cores.N64_C, corRotulo = Cores.TEXTO_ESCURO),
            redondo("start", 0.50f, 0.40f, 0.14f, Botao.START, Cores.N64_START, "START"),
            sync(0.50f, 0.66f),
        )
    }

    /**
     * On both handhelds "b" (lower left) sends A and "a" (upper right) sends B. `advance` only
     * changes the A/B color and adds the two shoulders.
     */
    private fun gameBoy(advance: Boolean): List<Elemento> {
        val abCor = if (advance) Cores.GBA_AB else Cores.GB_AB
        val lista = mutableListOf(
            dpad(0.18f, 0.55f, 0.44f),
            redondo("b", 0.75f, 0.64f, 0.21f, Botao.A, abCor),
            redondo("a", 0.88f, 0.46f, 0.21f, Botao.B, abCor),
            pilula("select", 0.43f, 0.84f, 0.22f, 0.09f, Botao.BACK, "SELECT"),
            pilula("start", 0.57f, 0.84f, 0.22f, 0.09f, Botao.START, "START"),
            sync(0.50f, 0.45f),
        )
        // Only GBA gets L/R. They use the default shoulder width of 0.26.
        if (advance) {
            lista += ombro("l", 0.10f, 0.10f, Botao.LB, "L", Cores.CINZA)
            lista += ombro("r", 0.90f, 0.10f, Botao.RB, "R", Cores.CINZA)
        }
        return lista
    }
}
