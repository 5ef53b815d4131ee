package com.milato.nucleo

import com.milato.bluetooth.ConexaoBluetooth
import java.util.Locale

/**
 * Holds every piece of interface text for one language. Fields that are functions take the values
 * to embed, so each language decides word order and plural forms itself instead of sharing one
 * concatenation. No parameter has a default, so a new field must be supplied wherever a Textos is
 * constructed.
 */
class Textos(
    val locale: Locale,
    val salvar: String,
    val cancelar: String,
    val voltar: String,
    val configuracoes: String,
    val bemVindo: String,
    val nomeApp: String,
    val descricaoApp: String,
    val idioma: String,
    val comecar: String,
    val escolherLayout: String,
    val controleFisico: (String) -> String,
    val conectarEm: (String) -> String,
    val layoutAtual: (String) -> String,
    val organizar: String,
    val arrasteBotoes: String,
    val restaurarPadrao: String,
    val concluir: String,
    val miraPorMovimento: String,
    val desconectar: String,
    val parearOutro: String,
    val parear: String,

    // ── Bluetooth ────────────────────────────────────────────────────
    val controleFisicoOuTela: (String) -> String,
    val conectarA: (String) -> String,
    val status: (ConexaoBluetooth.Status) -> String,
    val msgNinguemPareou: String,
    val msgNaoEncontrei: String,
    val msgPareamentoIncompleto: String,
    val msgDesconectou: String,
    val msgSemBluetooth: String,
    val msgPermitaBluetooth: String,
    val msgLigueBluetooth: String,
    val msgSemHid: String,
    val msgRegistroRecusado: String,
    val msgBluetoothPrecisaLigado: String,
    val msgProcurando: (String) -> String,
    val instrucaoPareamento: (Console, String) -> String,
    val notificacao: (String) -> String,
    val canalNotificacao: String,

    // ── Configurações ────────────────────────────────────────────────
    val secaoControleFisico: String,
    val nenhumControle: String,
    val dicaControleFisico: String,
    val secaoConectarEm: String,
    val nenhumAparelho: String,
    val esquecerAparelho: String,
    val secaoAparencia: String,
    val secaoGiroscopio: String,
    val miraSubtitulo: String,
    val semGiroscopio: String,
    val sensibilidade: String,
    val inverterHorizontal: String,
    val inverterVertical: String,
    val secaoAjustes: String,
    val layoutControle: String,
    val calibracao: String,
    val calibracaoDesc: String,
    val presetsTurbo: String,
    val presetsDesc: String,
    val macros: String,
    val macrosDesc: String,
    val sobre: String,
    val versao: (String) -> String,
    val desenvolvidoPor: String,

    // ── Configuração guiada do controle físico ───────────────────────
    val proximosPassos: String,
    val configurarControle: String,
    val configurarControleDesc: String,
    val direcional: String,
    val passoDeN: (Int, Int) -> String,
    val aperteNoControle: String,
    val pular: String,
    val desfazer: String,
    val recomecar: String,
    val jaUsado: (String) -> String,
    val tempoEsgotado: (String) -> String,
    val semControleMapear: String,
    val mapeamentoConcluido: String,
    val dicaTeste: String,
    val comecarTeste: String,
    val testeFinal: String,
    val testeErrado: (String) -> String,
    val sucesso: String,
    val sucessoDesc: (String) -> String,
    val nenhumMapeado: String,

    val somenteNaPro: String,
    val ok: String,

    // ── Descrições dinâmicas ─────────────────────────────────────────
    val conectadoA: (String) -> String,
    val aparelhoPareadoDe: (String) -> String,
    val layoutAgora: (String) -> String,
    val tema: (ModoTema) -> String,
    val descricaoConsole: (Console) -> String,
    val descricaoLayout: (Layout) -> String,

    val tituloLayouts: String,
    val calibrarCentro: String,
    val calibrarAmplitude: String,
    val restaurar: String,
    val analogicoEsq: String,
    val analogicoDir: String,
    val gatilhos: String,
    val pontoAcionamento: String,
    val dicaGatilho: String,
    val dicaCalibrar: String,
    val zonaMorta: String,
    val curvaResposta: String,
    val inverterEixoVertical: String,
    val apertado: String,
    val solteAnalogicos: String,
    val centroCalibrado: String,
    val amplitudeCalibrada: String,
    val gireAnalogicos: (Long) -> String,
    val centroAlcance: String,

    val duplicar: String,
    val renomear: String,
    val apagar: String,
    val restaurarPadroes: String,
    val dicaDestacar: String,

    val turbo: String,
    val dicaTurbo: String,
    val velocidade: String,
    val saidaControle: String,
    val renomearPreset: String,
    val nenhumaAcao: String,

    val apagada: String,
    val nenhuma: String,
    val presetPadrao: String,
    val porSegundo: (Int) -> String,
    val botao: (String) -> String,
    val macro: (String) -> String,
    val copia: (String) -> String,
    val entrada: (EntradaFisica) -> String,

    // ── Macros salvas ─────────────────────────────────────────────────
    val macrosSalvas: String,
    val dicaMacros: String,
    val nenhumaMacro: String,
    val gravarPeloControle: String,
    val dicaGravar: String,
    val pararESalvar: String,
    val gravar: String,
    val montarPasso: String,
    val nomeMacro: String,
    val botoesPasso: String,
    val duracao: String,
    val adicionarPasso: String,
    val removerPasso: String,
    val salvarMacro: String,
    val testar: String,
    val pausa: String,
    val gravacaoN: (Int) -> String,
    val macroN: (Int) -> String,
    val passosDuracao: String,
) {
    // Formats with this language's own locale rather than the device default, so numbers follow
    // the chosen language: "%.1f" with 1.5 gives "1,5" under a Brazilian Portuguese locale and
    // "1.5" under English. A pattern whose placeholders don't match the arguments throws instead
    // of returning text.
    fun formatar(formato: String, vararg valores: Any): String = formato.format(locale, *valores)

    // Both lookups only pick among the prebuilt language instances; neither builds new text.
    companion object {
        // The when has no else branch, so adding an Idioma value stops compilation until it is
        // mapped here. That keeps every language reachable.
        fun de(idioma: Idioma): Textos = when (idioma) {
            Idioma.PT_BR -> PORTUGUES
            Idioma.EN -> INGLES
            Idioma.ES -> ESPANHOL
            Idioma.FR -> FRANCES
            Idioma.ZH -> CHINES
            Idioma.JA -> JAPONES
        }

        /** Textos do idioma atualmente escolhido pelo usuário. */
        fun atuais(): Textos = de(Nucleo.repo.config.value.idioma)
    }
}
