package com.milato

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.milato.nucleo.Console
import com.milato.nucleo.Idioma
import com.milato.nucleo.Layout
import com.milato.nucleo.ModoTema
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos
import com.milato.nucleo.comHost
import com.milato.nucleo.enderecoHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val regras: RuleChain = RuleChain.outerRule(NucleoNovo()).around(compose)

    private val t = Textos.de(Idioma.EN)
    private val config get() = Nucleo.repo.config.value

    private fun depoisDaAbertura() = compose.mainClock.advanceTimeBy(6_000)

    private fun voltar() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    @Test
    fun aberturaSaiComUmToqueEDeixaABoasVindas() {
        compose.mainClock.autoAdvance = false
        // While the opening plays it covers the welcome screen and takes its taps.
        compose.onNodeWithText(t.comecar).performClick()
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText(t.organizar).assertDoesNotExist()
        compose.onRoot().performTouchInput { click(center) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText(t.comecar).performClick()
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText(t.organizar).assertIsDisplayed()
    }

    @Test
    fun aberturaTerminaSozinhaEVoltarDoSistemaPercorreAPilha() {
        depoisDaAbertura()
        compose.onNodeWithText(t.comecar).performClick()
        compose.onNodeWithContentDescription(t.configuracoes).performClick()
        compose.onNodeWithText(t.detalheLayoutControle).performScrollTo().performClick()
        compose.onNodeWithText(t.txtEscolherLayoutControle).assertIsDisplayed()
        voltar()
        compose.onNodeWithText(t.secConectarEm.uppercase()).assertIsDisplayed()
        voltar()
        compose.onNodeWithText(t.organizar).assertIsDisplayed()
        voltar()
        compose.onNodeWithText(t.intro).assertIsDisplayed()
    }

    @Test
    fun cadaIdiomaEscolhidoFicaSalvoEOsTextosOSeguem() {
        depoisDaAbertura()
        for (idioma in Idioma.entries) {
            compose.onNodeWithText(idioma.nomeNativo).performClick()
            val textos = Textos.de(idioma)
            compose.onNodeWithText(textos.intro).assertIsDisplayed()
            compose.onNodeWithText(textos.comecar).assertIsDisplayed()
            assertEquals(idioma, config.idioma)
        }
        compose.onNodeWithText(Idioma.ZH.nomeNativo).performClick()
        compose.onNodeWithText(Textos.de(Idioma.ZH).configuracoes, substring = true).performClick()
        compose.onNodeWithText(Textos.de(Idioma.ZH).secConectarEm.uppercase()).assertIsDisplayed()
    }

    @Test
    fun telaDeLayoutsSalvaOEscolhidoEAbreOMapeamento() {
        depoisDaAbertura()
        compose.onNodeWithText(t.escolherLayout).performClick()
        compose.onNodeWithText(Layout.SNES.nome).performClick()
        assertEquals(Layout.SNES, config.layout)
        compose.onNodeWithText(t.layoutsDescricoes(Layout.SNES)).assertIsDisplayed()
        compose.onNodeWithText(t.wizTit1).performClick()
        // No physical controller is plugged in, so the wizard only shows its notice.
        compose.onNodeWithText(t.wizSemFisico).assertIsDisplayed()
        voltar()
        compose.onNodeWithText(t.txtEscolherLayoutControle).assertIsDisplayed()
        voltar()
        compose.onNodeWithText(t.intro).assertIsDisplayed()
    }

    @Test
    fun configuracoesTrocamConsoleTemaEEsquecemOHost() {
        Nucleo.repo.atualizarConfig { it.comHost("AA:BB:CC:DD:EE:FF", "Sala") }
        depoisDaAbertura()
        compose.onNodeWithText(t.configuracoes, substring = true).performClick()
        compose.onNodeWithText("Sala  •  AA:BB:CC:DD:EE:FF").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText(t.esquecerAparelho).performScrollTo().performClick()
        assertNull(config.enderecoHost)
        compose.onNodeWithText(t.semAparelhoPareado).performScrollTo().assertIsDisplayed()

        compose.onNode(hasText(Console.XBOX_360.nome) and hasClickAction()).assertIsNotEnabled()
        compose.onNodeWithText(Console.PC.nome).performScrollTo().performClick()
        assertEquals(Console.PC, config.console)
        // Switching consoles takes down the old link.
        assertNotNull(shadowOf(app).nextStoppedService)

        compose.onNodeWithText(t.temaNomes(ModoTema.ESCURO)).performScrollTo().performClick()
        assertEquals(ModoTema.ESCURO, config.tema)
        compose.onNodeWithText("Sitri Pad Free  •  ${t.versao("1.0")}").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun recursosProMostramOAvisoNaEdicaoGratis() {
        depoisDaAbertura()
        compose.onNodeWithText(t.comecar).performClick()
        compose.onNodeWithText(t.organizar).performClick()
        compose.onNodeWithText(t.avisoVersaoPro).assertIsDisplayed()
        compose.onNodeWithText(t.ok).performClick()
        compose.onNodeWithText(t.organizarDica).assertDoesNotExist()

        compose.onNodeWithContentDescription(t.configuracoes).performClick()
        compose.onNodeWithText(t.detalhePresetsTurbo).performScrollTo().performClick()
        compose.onNodeWithText(t.avisoVersaoPro).assertIsDisplayed()
        compose.onNodeWithText(t.ok).performClick()
        compose.onNodeWithText(t.detalheMacros).performScrollTo().performClick()
        compose.onNodeWithText(t.avisoVersaoPro).assertIsDisplayed()
    }
}
