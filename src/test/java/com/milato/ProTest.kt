/*
 * Drives the Pro screens (the virtual controller's layout editor, presets and macros), composed
 * straight into MainActivity under Robolectric, and checks what each touch leaves in Nucleo.repo.
 * Each test first calls mostrar to replace the activity's content, then acts through Compose
 * semantics and reads the repository's state flows. The rename dialog is the exception: the main
 * clock is stepped by hand with quadros, and the dialog's nodes are read from its own window by
 * nosDoDialogo. Recording a macro feeds buttons through Motor.toqueBotoes and moves Robolectric's
 * system clock, so held times come out exact.
 */
package com.milato

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.milato.nucleo.Acao
import com.milato.nucleo.Botao
import com.milato.nucleo.EntradaFisica
import com.milato.nucleo.EstadoControle
import com.milato.nucleo.Idioma
import com.milato.nucleo.Layout
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.PassoMacro
import com.milato.nucleo.PresetsPadrao
import com.milato.nucleo.Textos
import com.milato.nucleo.comPosicoes
import com.milato.nucleo.posicoesDo
import com.milato.ui.ControleVirtual
import com.milato.ui.TelaMacros
import com.milato.ui.TelaPresets
import com.milato.ui.TemaControle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock

/** The Pro screens, composed directly: in the free app they stay behind the Pro notice. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProTest {
    /**
     * Not a rule by itself: it only runs as the inner rule of regras.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * NucleoNovo is the outer rule, so it applies before the activity is launched and finishes
     * after the activity is torn down.
     */
    @get:Rule
    val regras: RuleChain = RuleChain.outerRule(NucleoNovo()).around(compose)

    private val t = Textos.de(Idioma.EN)
    private val repo get() = Nucleo.repo

    private fun mostrar(tela: @Composable () -> Unit) {
        // A person uses these screens by touch: in touch mode a dialog's text field is not focused
        // at once (its cursor would blink for ever).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // setContent has to run on the UI thread. The screen sits inside TemaControle(false), as
        // in the app.
        compose.runOnUiThread { compose.activity.setContent { TemaControle(false) { tela() } } }
        compose.waitForIdle()
    }

    /**
     * Each of the ten steps moves the paused clock by one frame and then lets the looper run. This
     * stands in for waitForIdle while auto-advance is off.
     */
    private fun quadros() = repeat(10) {
        compose.mainClock.advanceTimeByFrame()
        idle()
    }

    /** The semantics of the dialog on top, read from its window. */
    private fun nosDoDialogo(): List<SemanticsNode> {
        // Searches the view tree depth first for the first ViewRootForTest, which owns that
        // window's semantics.
        fun dono(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { dono(it) }
        fun todos(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { todos(it) }
        // The last window view is taken as the one added most recently, the dialog on top. The !!
        // throws if no Compose root is found in it.
        return todos(dono(WindowManagerGlobal.getInstance().windowViews.last())!!.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Joins the node's text pieces into one string. It is null when the node carries no text.
     */
    private val SemanticsNode.texto get() = config.getOrNull(SemanticsProperties.Text)?.joinToString("")

    @Test
    fun organizarArrastaUmBotaoEGuardaAsPosicoesDoLayout() {
        mostrar {
            var posicoes by remember { mutableStateOf(emptyMap<String, Pair<Float, Float>>()) }
            // aoMover keeps the moved position in local state and saves the whole map under the
            // layout currently in the config.
            ControleVirtual(
                Layout.XBOX, EstadoControle(), Modifier.fillMaxSize(), posicoes = posicoes, ativo = true, editando = true,
                aoMover = { id, x, y -> posicoes = posicoes + (id to (x to y)); repo.atualizarConfig { it.comPosicoes(it.layout, posicoes) } },
            )
        }
        // The drag starts at (0.87, 0.68) of the root and moves by (-0.27, -0.18), so it ends at
        // (0.60, 0.50). Those are the fractions asserted below.
        compose.onRoot().performTouchInput {
            val a = Offset(width * 0.87f, height * 0.68f)
            down(a)
            moveTo(a - Offset(width * 0.27f, height * 0.18f))
            up()
        }
        compose.waitForIdle()
        val (x, y) = repo.config.value.posicoesDo(Layout.XBOX).getValue("a")
        assertEquals(0.60f, x, 0.01f)
        assertEquals(0.50f, y, 0.01f)
        // Only the layout being edited gets positions, so SNES stays empty.
        assertTrue(repo.config.value.posicoesDo(Layout.SNES).isEmpty())
    }

    @Test
    fun presetsDuplicaRenomeiaMapeiaTurboEApaga() {
        mostrar { TelaPresets(aoVoltar = {}) }
        compose.onNodeWithText(" " + t.txtDuplicar).performClick()
        val copia = repo.presetAtivo()
        // The copy becomes the active preset and takes its name from the default preset's name.
        assertEquals(t.txtCopia(t.txtPadrao), copia.nome)

        // Under Robolectric a single-line field in a dialog never lets Compose idle: while the
        // dialog is open the clock and the looper move by hand and its semantics are used directly.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(" " + t.txtRenomear).performClick()
        quadros()
        val dialogo = nosDoDialogo()
        assertTrue(listOf(t.txtRenomearPresetTitulo, t.salvar, t.cancelar).all { rotulo -> dialogo.any { it.texto == rotulo } })
        // The dialog's only editable field gets "Corrida" by calling its SetText action directly.
        dialogo.single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Corrida"))
        quadros()
        nosDoDialogo().single { it.texto == t.salvar }.config[SemanticsActions.OnClick].action!!()
        quadros()
        // Auto-advance is turned back on once the dialog has closed, so later finders can wait for
        // idle again.
        compose.mainClock.autoAdvance = true
        assertEquals("Corrida", repo.presetAtivo().nome)

        compose.onNode(hasText(t.txtNomeBotao(Botao.A.rotulo)) and hasClickAction()).performClick()
        // Tapping A opens a popup of choices. The popup-ancestor filter picks the X inside the
        // popup rather than any other X on the screen, so physical A ends up pressing X.
        compose.onNode(hasText(t.txtNomeBotao(Botao.X.rotulo)) and hasAnyAncestor(isPopup())).performClick()
        assertEquals(Acao.Apertar(Botao.X), repo.presetAtivo().mapa[EntradaFisica.A])

        // Tapping RB toggles turbo for that button.
        compose.onNode(hasText(Botao.RB.rotulo) and hasClickAction()).performClick()
        assertEquals(setOf(Botao.RB), repo.presetAtivo().turbo)

        compose.onNodeWithText(" " + t.txtApagar).performClick()
        // Deleting the copy brings back the default preset as active and leaves exactly the
        // default presets.
        assertEquals(PresetsPadrao.PADRAO, repo.presetAtivo().id)
        assertEquals(PresetsPadrao.todos(), repo.presets.value)
    }

    @Test
    fun macrosMontadasEGravadasFicamNaListaEApagam() {
        mostrar { TelaMacros(aoVoltar = {}) }
        compose.onNodeWithText(t.txtSemMacro).assertIsDisplayed()
        compose.onNode(hasSetTextAction()).performTextInput("Combo")
        compose.onNode(hasText(Botao.A.rotulo) and hasClickAction()).performClick()
        // The first tap adds a step holding A. The second tap, with no button chosen, adds a
        // pause, which appears as step 2.
        compose.onNodeWithText(t.txtAdicionarPasso).performScrollTo().performClick()
        compose.onNodeWithText(t.txtAdicionarPasso).performClick()
        compose.onNodeWithText("2.  ${t.txtPausaListaVazia}  (100 ms)").assertExists()
        compose.onNodeWithText(t.txtSalvarMacro).performScrollTo().performClick()
        // Both steps carry 100 ms, the duration the screen shows for each.
        assertEquals(listOf(PassoMacro(setOf(Botao.A), 100), PassoMacro(emptySet(), 100)), repo.macros.value.single().passos)
        compose.onNodeWithText("Combo").assertIsDisplayed()
        // The summary counts two steps, and 2 × 100 ms gives 0.2 s.
        compose.onNodeWithText(t.formatar(t.txtMacroResumo, 2, 0.2f)).assertIsDisplayed()

        // Recording takes what the controller sends, here a touch on B held for 150 ms.
        compose.onNodeWithText(t.txtGravar).performScrollTo().performClick()
        // This plays the controller: a touch on B reaches Motor's state before the clock moves.
        Motor.toqueBotoes = setOf(Botao.B)
        compose.waitUntil(5_000) { Botao.B in Motor.estado.value.botoes }
        // Moving Robolectric's clock by 150 ms between press and release makes the recorded step
        // 150 ms long.
        ShadowSystemClock.advanceBy(Duration.ofMillis(150))
        Motor.toqueBotoes = emptySet()
        compose.waitUntil(5_000) { Botao.B !in Motor.estado.value.botoes }
        compose.onNodeWithText(t.txtParar).performScrollTo().performClick()
        val gravada = repo.macros.value.last()
        // The recording's default name is numbered 2, since it is the second macro in the list.
        assertEquals(t.txtGravacaoPadrao(2), gravada.nome)
        assertEquals(listOf(PassoMacro(setOf(Botao.B), 150)), gravada.passos)

        // The first delete icon removes "Combo", leaving only the recording.
        compose.onAllNodesWithContentDescription(t.txtApagar).onFirst().performClick()
        assertEquals(listOf(gravada), repo.macros.value)
    }
}
