package com.milato

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.Surface
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.milato.bluetooth.RelatorioHid
import com.milato.nucleo.Acao
import com.milato.nucleo.Botao
import com.milato.nucleo.Calibracao
import com.milato.nucleo.CalibracaoAnalogico
import com.milato.nucleo.Config
import com.milato.nucleo.Console
import com.milato.nucleo.EntradaFisica
import com.milato.nucleo.EstadoControle
import com.milato.nucleo.Giroscopio
import com.milato.nucleo.Idioma
import com.milato.nucleo.Layout
import com.milato.nucleo.Macro
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.PassoMacro
import com.milato.nucleo.Preset
import com.milato.nucleo.PresetsPadrao
import com.milato.nucleo.Repositorio
import com.milato.nucleo.Textos
import com.milato.nucleo.comHost
import com.milato.nucleo.comPosicoes
import com.milato.nucleo.posicoesDo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(AndroidJUnit4::class)
class NucleoTest {
    @get:Rule
    val nucleo = NucleoNovo()

    private fun gravarCru(config: String?, presets: String?, macros: String?) {
        app.getSharedPreferences("controle_universal", Context.MODE_PRIVATE).edit()
            .putString("config_v2", config).putString("presets_v2", presets).putString("macros_v2", macros).commit()
    }

    @Test
    fun configPresetsEMacrosVoltamDepoisDeReiniciar() {
        val repo = Repositorio(app)
        repo.atualizarConfig {
            it.copy(
                idioma = Idioma.JA, console = Console.PC, layout = Layout.N64, presetAtivo = "p1",
                calibracao = Calibracao(CalibracaoAnalogico(centroX = 0.1f, zonaMorta = 0.2f, inverterY = true), limiarGatilho = 0.5f),
                extras = mapOf(188 to EntradaFisica.EXTRA2),
            ).comPosicoes(Layout.N64, mapOf("a" to (0.4f to 0.6f))).comHost("AA:BB:CC:DD:EE:FF", "Sala")
        }
        repo.salvarPreset(Preset("p1", "Meu", mapOf(EntradaFisica.A to Acao.ExecutarMacro("m1"), EntradaFisica.B to Acao.Nenhuma), setOf(Botao.A), 15))
        repo.salvarMacro(Macro("m1", "Combo", listOf(PassoMacro(setOf(Botao.A, Botao.B), 120), PassoMacro(emptySet(), 50))))

        val depois = Repositorio(app)
        assertEquals(repo.config.value, depois.config.value)
        assertEquals(repo.presets.value, depois.presets.value)
        assertEquals(repo.macros.value, depois.macros.value)
        assertEquals("p1", depois.presetAtivo().id)
    }

    @Test
    fun dadosDanificadosVoltamAoPadrao() {
        gravarCru("{quebrado", """[{"nome":"sem id"}]""", "[1]")
        val repo = Repositorio(app)
        assertEquals(Config(), repo.config.value)
        assertEquals(PresetsPadrao.todos(), repo.presets.value)
        assertEquals(emptyList<Macro>(), repo.macros.value)

        // Inside good JSON, each unknown value falls back on its own.
        gravarCru(
            """{"idioma":"XX","console":"XBOX_360","layout":"PS3","posicoes":{"PS2/a":"0.1;x","PS2/b":"0.2;0.3"}}""",
            "[]", null,
        )
        val lido = Repositorio(app).config.value
        assertEquals(Idioma.EN, lido.idioma)
        assertEquals(Console.ANDROID, lido.console)
        assertEquals(Layout.PS2, lido.layout)
        assertEquals(mapOf("b" to (0.2f to 0.3f)), lido.posicoesDo(Layout.PS2))
        assertEquals(PresetsPadrao.todos(), Repositorio(app).presets.value)
    }

    @Test
    fun presetPadraoFicaEOAtivoApagadoVoltaAoPadrao() {
        val repo = Nucleo.repo
        repo.apagarPreset(PresetsPadrao.PADRAO)
        assertEquals(PresetsPadrao.todos(), repo.presets.value)

        repo.salvarPreset(PresetsPadrao.padrao().copy(id = "x", nome = "X"))
        repo.atualizarConfig { it.copy(presetAtivo = "x") }
        repo.apagarPreset("x")
        assertEquals(PresetsPadrao.PADRAO, repo.config.value.presetAtivo)

        repo.salvarPreset(PresetsPadrao.padrao().copy(nome = "Mudado", turbo = setOf(Botao.A)))
        repo.salvarPreset(PresetsPadrao.padrao().copy(id = "y"))
        repo.restaurarPresetsPadrao()
        assertEquals(listOf(PresetsPadrao.padrao(), PresetsPadrao.padrao().copy(id = "y")), repo.presets.value)
    }

    @Test
    fun formatarSegueONumeroDoIdioma() {
        assertEquals("1,5x", Textos.de(Idioma.PT_BR).formatar("%.1fx", 1.5f))
        assertEquals("1.5x", Textos.de(Idioma.EN).formatar("%.1fx", 1.5f))
    }

    @Test
    fun posicoesSaoGuardadasPorLayout() {
        val config = Config().comPosicoes(Layout.XBOX, mapOf("a" to (0.5f to 0.5f)))
            .comPosicoes(Layout.SNES, mapOf("x" to (0.1f to 0.2f)))
            .comPosicoes(Layout.XBOX, mapOf("b" to (0.3f to 0.4f)))
        assertEquals(mapOf("b" to (0.3f to 0.4f)), config.posicoesDo(Layout.XBOX))
        assertEquals(mapOf("x" to (0.1f to 0.2f)), config.posicoesDo(Layout.SNES))
    }

    @Test
    fun processarCentraNormalizaEAplicaZonaMortaCurvaEInversao() {
        val c = CalibracaoAnalogico(centroX = 0.1f, centroY = -0.1f, alcanceX = 0.5f, alcanceY = 0.5f, zonaMorta = 0.1f)
        assertPar(0f to 0f, Motor.processar(0.12f, -0.1f, c))
        assertPar(1f to 0f, Motor.processar(0.6f, -0.1f, c))
        // The gamepad's Y grows downwards; the output's grows upwards, unless inverted.
        assertPar(0f to 1f, Motor.processar(0.1f, -0.6f, c))
        assertPar(0f to -1f, Motor.processar(0.1f, -0.6f, c.copy(inverterY = true)))
        assertPar(0.25f to 0f, Motor.processar(0.375f, -0.1f, c.copy(curva = 2f)))
        // A range calibrated to nothing is floored, so the output stays bounded.
        assertPar(1f to 0f, Motor.processar(0.2f, 0f, CalibracaoAnalogico(alcanceX = 0f, zonaMorta = 0f)))
    }

    @Test
    fun relatorioCodificaBotoesChapeuEixosEGatilhos() {
        val estado = EstadoControle(
            setOf(Botao.A, Botao.LT, Botao.START, Botao.CIMA, Botao.DIREITA), lx = 1f, ly = 1f, rx = -1f, ry = -0.5f,
        )
        assertArrayEquals(byteArrayOf(0x41, 0x08, 1, 127, -127, -127, 64, -1, 0), RelatorioHid.codificar(estado))
        fun chapeu(vararg b: Botao) = RelatorioHid.codificar(EstadoControle(b.toSet()))[2].toInt()
        assertEquals(8, chapeu())
        assertEquals(8, chapeu(Botao.ESQUERDA, Botao.DIREITA))
        assertEquals(5, chapeu(Botao.BAIXO, Botao.ESQUERDA))
        assertEquals(6, chapeu(Botao.ESQUERDA))
    }

    @Test
    fun giroscopioLigaComAConfigEMiraConformeARotacao() {
        val sensores = app.getSystemService(SensorManager::class.java)!!
        val giro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(sensores).addSensor(giro)
        Giroscopio.iniciar(app)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Nucleo.repo.atualizarConfig { it.copy(giroscopio = true) }
        idle()
        assertTrue(shadowOf(sensores).hasListener(Giroscopio))

        Giroscopio.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(giro).setValues(floatArrayOf(0.2f, 0.1f, 0f)).build())
        val cfg = Nucleo.repo.config.value
        Giroscopio.rotacao = Surface.ROTATION_90
        assertPar(-0.09f to -0.045f, Giroscopio.mira(cfg)!!)
        Giroscopio.rotacao = Surface.ROTATION_270
        assertPar(0.09f to 0.045f, Giroscopio.mira(cfg)!!)
        val invertido = cfg.copy(giroInverterHorizontal = true, giroSensibilidade = 2f)
        assertPar(-0.18f to 0.09f, Giroscopio.mira(invertido)!!)

        Nucleo.repo.atualizarConfig { it.copy(giroscopio = false) }
        idle()
        assertFalse(shadowOf(sensores).hasListener(Giroscopio))
        assertNull(Giroscopio.mira(cfg))
    }

    private fun assertPar(esperado: Pair<Float, Float>, real: Pair<Float, Float>) {
        assertEquals(esperado.first, real.first, 1e-5f)
        assertEquals(esperado.second, real.second, 1e-5f)
    }
}
