package com.milato

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.milato.bluetooth.ConexaoBluetooth.Status
import com.milato.bluetooth.ServicoControle
import com.milato.nucleo.Botao
import com.milato.nucleo.Console
import com.milato.nucleo.Idioma
import com.milato.nucleo.Motor
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos
import com.milato.nucleo.comHost
import com.milato.nucleo.enderecoHost
import com.milato.stubs.ShadowBluetoothHidDevice
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControleTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val regras: RuleChain = RuleChain.outerRule(NucleoNovo()).around(compose)

    private val t = Textos.de(Idioma.EN)
    private val conexao get() = Nucleo.conexao
    private val adaptador: BluetoothAdapter get() = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val host get() = adaptador.getRemoteDevice("11:22:33:44:55:66")

    private fun abrirControle() {
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithText(t.comecar).performClick()
    }

    /** The pad's canvas: under the status row (whose height is its button's), 8 dp in from the edges. */
    private fun pad(botaoDaLinha: String): Rect {
        val raiz = compose.onRoot().getBoundsInRoot()
        val linha = compose.onNode(hasText(botaoDaLinha) and hasClickAction()).getBoundsInRoot()
        val margem = with(compose.density) { 8.dp.toPx() }
        val px = with(compose.density) { 1.dp.toPx() }
        return Rect(margem, linha.bottom.value * px + margem, raiz.right.value * px - margem, raiz.bottom.value * px - margem)
    }

    private fun Rect.em(x: Float, y: Float) = Offset(left + x * width, top + y * height)

    /** The colour drawn at a point of the screen. */
    private fun corEm(p: Offset): Int {
        val raiz = compose.activity.window.decorView
        val tela = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { raiz.draw(Canvas(tela)) }
        return tela.getPixel(p.x.toInt(), p.y.toInt())
    }

    private fun conectarPeloParear(hid: ShadowBluetoothHidDevice, botao: String = t.parear) =
        compose.onNodeWithText(botao).performClick().let { iniciarServicoPedido() }.also {
            hid.hostConecta(host)
            idle()
            compose.waitForIdle()
        }

    @Test
    fun toquesNoPadChegamAoMotorEVoltamDesenhados() {
        abrirControle()
        val pad = pad(t.parear)
        // The Xbox layout's A sits at (0.87, 0.68) with a diameter of 0.19 of the pad's height.
        val a = pad.em(0.87f, 0.68f)
        val naBordaDoA = a + Offset(0f, pad.height * 0.06f)
        val solto = corEm(naBordaDoA)
        compose.onRoot().performTouchInput { down(a) }
        compose.waitUntil(5_000) { Botao.A in Motor.estado.value.botoes }
        compose.waitForIdle()
        assertNotEquals(solto, corEm(naBordaDoA))
        compose.onRoot().performTouchInput { up() }
        compose.waitUntil(5_000) { Botao.A !in Motor.estado.value.botoes }

        // The left stick (0.13, 0.52) follows a drag to the right.
        val esquerdo = pad.em(0.13f, 0.52f)
        compose.onRoot().performTouchInput { down(esquerdo); moveTo(esquerdo + Offset(pad.height * 0.2f, 0f)) }
        compose.waitUntil(5_000) { Motor.estado.value.lx > 0.9f }
        compose.onRoot().performTouchInput { up() }
        compose.waitUntil(5_000) { Motor.estado.value.lx == 0f }
    }

    @Test
    fun syncParadoPareiaEOHostConectadoFicaSalvoEAparece() {
        val hid = prepararBluetooth()
        abrirControle()
        val pad = pad(t.parear)
        // SYNC (0.50, 0.70) with no saved host pairs, just as the Pair button does.
        compose.onRoot().performTouchInput { down(pad.em(0.5f, 0.7f)); up() }
        compose.waitForIdle()
        val servico = iniciarServicoPedido()
        assertEquals("parear", servico.intent.action)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(compose.activity).nextStartedActivityForResult.intent.action)
        assertEquals(Status.AGUARDANDO, conexao.status.value)
        assertEquals(t.passoParear(Console.ANDROID, adaptador.name), conexao.mensagem.value)
        assertEquals(t.ativo(Console.ANDROID.nome), shadowOf(servico.get()).lastForegroundNotification.extras.getString("android.text"))

        hid.hostConecta(host)
        idle()
        assertEquals(Status.CONECTADO, conexao.status.value)
        assertEquals(host.address, Nucleo.repo.config.value.enderecoHost)
        compose.onNodeWithText(t.desconectar).assertIsDisplayed()
        compose.onNodeWithContentDescription(t.configuracoes).performClick()
        compose.onNodeWithText("Android  •  ${host.address}").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun pareamentoSemNinguemOuIncompletoAvisa() {
        val hid = prepararBluetooth()
        abrirControle()
        compose.onNodeWithText(t.parear).performClick()
        iniciarServicoPedido()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(Status.ERRO, conexao.status.value)
        compose.onNodeWithText(t.avisoNinguemPareou).assertIsDisplayed()
        assertFalse(hid.registrado)

        compose.onNodeWithText(t.parear).performClick()
        iniciarServicoPedido()
        hid.hostSai(host)
        idle()
        assertEquals(t.avisoPareamentoIncompleto, conexao.mensagem.value)
    }

    @Test
    fun conectarAoHostSalvoOuAvisarQueNaoAchou() {
        val hid = prepararBluetooth()
        Nucleo.repo.atualizarConfig { it.comHost(host.address, "Sala") }
        abrirControle()
        compose.onNodeWithText(t.conectarA("Sala")).performClick()
        assertEquals("conectar", iniciarServicoPedido().intent.action)
        assertEquals(Status.CONECTANDO, conexao.status.value)
        compose.onNodeWithText(t.pareando("Sala")).assertIsDisplayed()
        assertEquals(host.address, hid.pedidoDeConexao?.address)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(Status.ERRO, conexao.status.value)
        assertEquals(t.avisoNaoEncontrouAparelho, conexao.mensagem.value)

        compose.onNodeWithText(t.conectarA("Sala")).performClick()
        iniciarServicoPedido()
        hid.hostConecta(hid.pedidoDeConexao!!)
        idle()
        assertEquals(Status.CONECTADO, conexao.status.value)
    }

    @Test
    fun desconectarParaOServicoEOHostQueCaiAvisa() {
        val hid = prepararBluetooth()
        abrirControle()
        val servico = conectarPeloParear(hid)
        hid.hostSai(host)
        idle()
        assertEquals(Status.ERRO, conexao.status.value)
        compose.onNodeWithText(t.avisoAparelhoDesconectou).assertIsDisplayed()
        // The error stays on screen when the service goes.
        servico.destroy()
        assertEquals(t.avisoAparelhoDesconectou, conexao.mensagem.value)

        val outro = conectarPeloParear(hid, t.parearOutro)
        assertEquals(Status.CONECTADO, conexao.status.value)
        compose.onNodeWithText(t.desconectar).performClick()
        assertEquals(ServicoControle::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        outro.destroy()
        assertEquals(Status.DESLIGADO, conexao.status.value)
        assertEquals("", conexao.mensagem.value)
        assertFalse(hid.registrado)
    }

    @Test
    fun cadaErroDoBluetoothMostraSuaMensagem() {
        prepararBluetooth(comPerfilHid = false)
        abrirControle()
        fun tentar(esperado: String) {
            compose.onNodeWithText(t.parear).performClick()
            iniciarServicoPedido()
            compose.waitForIdle()
            assertEquals(Status.ERRO, conexao.status.value)
            compose.onNodeWithText(esperado).assertIsDisplayed()
        }
        tentar(t.avisoSemHidDevice)
        prepararBluetooth().recusarRegistro = true
        tentar(t.avisoRegistroRecusado)
        // Bluetooth turned off after MainActivity's check, when the service starts.
        compose.onNodeWithText(t.parear).performClick()
        shadowOf(adaptador).setEnabled(false)
        iniciarServicoPedido()
        assertEquals(t.avisoBluetoothDesligado, conexao.mensagem.value)
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        Nucleo.conexao.iniciar("parear")
        assertEquals(t.avisoSemBluetoothAparelho, conexao.mensagem.value)
    }

    @Test
    fun conectadoCadaEstadoVaiAoHostComoRelatorio() {
        val hid = prepararBluetooth()
        abrirControle()
        conectarPeloParear(hid)
        val pad = pad(t.desconectar)
        compose.onRoot().performTouchInput { down(pad.em(0.87f, 0.68f)) }
        compose.waitUntil(5_000) { idle(); hid.relatorios.lastOrNull()?.let { it[1].toInt() and 1 == 1 } == true }
        compose.onRoot().performTouchInput { up() }
        compose.waitUntil(5_000) { idle(); hid.relatorios.last()[1].toInt() and 1 == 0 }
        val esquerdo = pad.em(0.13f, 0.52f)
        compose.onRoot().performTouchInput { down(esquerdo); moveTo(esquerdo + Offset(pad.height * 0.2f, 0f)) }
        compose.waitUntil(5_000) { idle(); hid.relatorios.last()[4] == 127.toByte() }
        assertTrue(hid.relatorios.all { it[0].toInt() == 1 && it.size == 10 })
    }
}
