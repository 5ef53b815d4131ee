/*
 * Supplies every user-facing text of the app in six languages, one read-only Textos object per
 * language, each built as a top-level value. Fixed labels are String fields. Texts that embed
 * runtime data are lambdas: they take a value such as a device name, a connection Status, a
 * Console or a count, and return the finished sentence. Two fields, txtCentroEscala and
 * txtMacroResumo, are printf patterns meant to be filled through formatar with the table's own
 * locale. Callers get a table from Textos.de for a given Idioma, or from Textos.atuais for the
 * language stored in the current config. No when inside the lambdas has an else branch, so a
 * constant added to Console, Layout, ModoTema, EntradaFisica or ConexaoBluetooth.Status stops
 * compilation until all six tables give it a text.
 */
package com.milato.nucleo

import com.milato.bluetooth.ConexaoBluetooth
import java.util.Locale

/**
 * Every text is a required constructor val with no default, so a table that leaves one out fails
 * to compile instead of showing a blank label. Parameters typed String? let one lambda cover the
 * absent case: controleFisicoInicio(null) returns the not-detected sentence and wizErrou(null) the
 * not-assigned one, while a non-null name is inserted as given. Two-argument lambdas take their
 * values by position: custProgresso(3, 12) reads "Button 3 of 12" in English and "第 3 / 12 个按键" in
 * Chinese, and swapping the arguments swaps the numbers on screen. txtRotacioneAmplitude takes a
 * Long of seconds and txtTurboPorSegundo an Int rate; each writes its number straight into the
 * sentence.
 */
class Textos(
    val locale: Locale?,
    val salvar: String,
    val cancelar: String,
    val voltar: String,
    val configuracoes: String,
    val boasVindasDe: String,
    val nomeApp: String,
    val intro: String,
    val idioma: String,
    val comecar: String,
    val escolherLayout: String,
    val controleFisicoInicio: (String?) -> String,
    val conectarEm: (String) -> String,
    val layoutAtivo: (String) -> String,
    val organizar: String,
    val organizarDica: String,
    val restaurarPadrao: String,
    val concluir: String,
    val miraPorMovimento: String,
    val desconectar: String,
    val parearOutro: String,
    val parear: String,

    // ── Bluetooth ────────────────────────────────────────────────────
    val controleFisicoTela: (String?) -> String,
    val conectarA: (String) -> String,
    val statusBt: (ConexaoBluetooth.Status) -> String,
    val avisoNinguemPareou: String,
    val avisoNaoEncontrouAparelho: String,
    val avisoPareamentoIncompleto: String,
    val avisoAparelhoDesconectou: String,
    val avisoSemBluetoothAparelho: String,
    val avisoPermissaoBluetooth: String,
    val avisoBluetoothDesligado: String,
    val avisoSemHidDevice: String,
    val avisoRegistroRecusado: String,
    val avisoBluetoothDesligadoConectar: String,
    val pareando: (String) -> String,
    val passoParear: (Console, String) -> String,
    val ativo: (String) -> String,
    val secControleAtivo: String,

    // ── Configurações ────────────────────────────────────────────────
    val secControleFisico: String,
    val semControleDetectado: String,
    val dicaControle: String,
    val secConectarEm: String,
    val semAparelhoPareado: String,
    val esquecerAparelho: String,
    val secAparencia: String,
    val girosc: String,
    val giroscDica: String,
    val semGiroscopio: String,
    val sensibilidade: String,
    val inverterHorizontal: String,
    val inverterVertical: String,
    val detalheAjustesControle: String,
    val detalheLayoutControle: String,
    val detalheCalibracao: String,
    val detalheCalibracaoDica: String,
    val detalhePresetsTurbo: String,
    val detalhePresetsDica: String,
    val detalheMacros: String,
    val detalheMacrosDica: String,
    val secSobre: String,
    val versao: (String) -> String,
    val creditoDev: String,

    // ── Configuração guiada do controle físico ───────────────────────
    val avisoFuturo: String,
    val wizTit1: String,
    val wizInst1: String,
    val ctrlDirectional: String,
    val custProgresso: (Int, Int) -> String,
    val custPrompt: String,
    val custPular: String,
    val custDesfazer: String,
    val custReiniciar: String,
    val wizJaDefinido: (String) -> String,
    val wizPulou: (String) -> String,
    val wizSemFisico: String,
    val wiz2Feito: String,
    val wiz2Inst: String,
    val wiz2Comecar: String,
    val wiz2Tit: String,
    val wizErrou: (String?) -> String,
    val wizSucesso1: String,
    val wizSucesso2: (String) -> String,
    val wizNenhum: String,

    val avisoVersaoPro: String,
    val ok: String,

    // ── Descrições dinâmicas ─────────────────────────────────────────
    val controleConectado: (String) -> String,
    val jaPareado: (String) -> String,
    val detalheLayoutDica: (String) -> String,
    val temaNomes: (ModoTema) -> String,
    val consolesDescricoes: (Console) -> String,
    val layoutsDescricoes: (Layout) -> String,

    val txtEscolherLayoutControle: String,
    val txtCalibrarCentro: String,
    val txtCalibrarAmplitude: String,
    val txtRestaurar: String,
    val txtStickEsquerdo: String,
    val txtStickDireito: String,
    val txtGatilhos: String,
    val txtPontoAcionamento: String,
    val txtPontoAcionamentoDica: String,
    val txtCalibrarDica: String,
    val txtZonaMorta: String,
    val txtCurvaResposta: String,
    val txtInverterVertical: String,
    val txtApertado: String,
    val txtSolteSticks: String,
    val txtCentroCalibrado: String,
    val txtAmplitudeCalibrada: String,
    val txtRotacioneAmplitude: (Long) -> String,
    val txtCentroEscala: String,

    val txtDuplicar: String,
    val txtRenomear: String,
    val txtApagar: String,
    val txtRestaurarPadroes: String,
    val txtEixoDestaqueAviso: String,

    val txtTurboTitulo: String,
    val txtMarcadosCima: String,
    val txtVelocidadeTurbo: String,
    val txtSaidaTitulo: String,
    val txtRenomearPresetTitulo: String,
    val txtSemAcao: String,

    val txtApagada: String,
    val txtNenhum: String,
    val txtPadrao: String,
    val txtTurboPorSegundo: (Int) -> String,
    val txtNomeBotao: (String) -> String,
    val txtNomeMacro: (String) -> String,
    val txtCopia: (String) -> String,
    val rotuloEntrada: (EntradaFisica) -> String,

    // ── Macros salvas ─────────────────────────────────────────────────
    val txtTituloMacros: String,
    val txtDicaMacros: String,
    val txtSemMacro: String,
    val txtGravarTitulo: String,
    val txtGravarDica: String,
    val txtParar: String,
    val txtGravar: String,
    val txtMontarTitulo: String,
    val txtNomeMacroCampo: String,
    val txtBotoesEstePasso: String,
    val txtDuracaoCampo: String,
    val txtAdicionarPasso: String,
    val txtRemoverPasso: String,
    val txtSalvarMacro: String,
    val txtTestar: String,
    val txtPausaListaVazia: String,
    val txtGravacaoPadrao: (Int) -> String,
    val txtMacroPadrao: (Int) -> String,
    // formato: número de passos e duração em segundos
    val txtMacroResumo: String,
) {
    // Fills a printf pattern such as txtMacroResumo using this table's locale, so the decimal
    // separator follows the language. formatar(txtMacroResumo, 4, 2.5) gives "4 steps • 2.5 s"
    // with an English locale; a locale that writes decimal commas prints 2,5 instead. Each %d
    // needs an Int or Long, and each %.2f or %.1f needs a Float or Double. Passing 2 where %.1f is
    // expected throws IllegalFormatConversionException, too few values throw
    // MissingFormatArgumentException, and extra values are ignored. When locale is null,
    // String.format applies no localization. A literal percent sign inside one of these patterns
    // must be written %%.
    fun formatar(formato: String, vararg valores: Any): String = formato.format(locale, *valores)

    // Holds only lookups. The six tables live outside the class as top-level values, so neither
    // function builds a new object, and the same instance comes back on every call for a given
    // language.
    companion object {
        // Chooses the table with a when that has no else branch, so this compiles only while the
        // six rows cover every Idioma value. A new language needs both a new top-level Textos and
        // a row here. atuais calls this function with the idioma read from the config at that
        // moment, so a caller that keeps the returned object keeps the old language after the
        // setting changes, until it calls atuais again.
        fun de(idioma: Idioma): Textos = when (idioma) {
            // Reading PORTUGUES, or any other table, initializes the top-level values together, in
            // the order they are written, so the first lookup builds all six tables at once; every
            // later lookup returns the already-built objects.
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

/**
 * Portuguese table. Most one-argument lambdas use $it, and the rest name their parameter. Where a
 * letter directly follows the value, the name needs braces, as in "${seg}s" in
 * txtRotacioneAmplitude: 6L gives "... até o limite... 6s", whereas "$segs" would refer to a
 * variable named segs and fail to compile. txtCentroEscala and txtMacroResumo stay raw patterns
 * for formatar rather than lambdas, because their numbers need the locale's formatting. nomeApp
 * holds the same literal in every table.
 */
val PORTUGUES = Textos(
    locale = Idioma.PT_BR.locale,
    salvar = "Salvar",
    cancelar = "Cancelar",
    voltar = "Voltar",
    configuracoes = "Configurações",
    boasVindasDe = "Bem-vindo ao",
    nomeApp = "Sitri Pad",
    intro = "Use o celular e o seu controle físico como controle sem fio no Android, na TV ou no PC.",
    idioma = "Idioma",
    comecar = "Começar",
    escolherLayout = "Escolher layout",
    controleFisicoInicio = { if (it != null) "Controle físico: $it" else "Controle físico: não detectado" },
    conectarEm = { "Conectar em: $it" },
    layoutAtivo = { "Layout: $it" },
    organizar = "Organizar",
    organizarDica = "Arraste os botões para onde quiser",
    restaurarPadrao = "Restaurar padrão",
    concluir = "Concluir",
    miraPorMovimento = "Mira por movimento",
    desconectar = "Desconectar",
    parearOutro = "Parear outro",
    parear = "Parear",
    controleFisicoTela = { if (it != null) "Controle físico: $it" else "Controle físico não detectado (use a tela)" },
    conectarA = { "Conectar a $it" },
    statusBt = {
        when (it) {
            // Maps each connection Status to a short label. The label is evaluated on every call,
            // so a status line can pass whichever state is current and get the text in this
            // table's language. ERRO yields only a generic word. The specific causes of a failure
            // are the separate aviso strings, which statusBt never returns.
            ConexaoBluetooth.Status.DESLIGADO -> "Desconectado"
            ConexaoBluetooth.Status.PREPARANDO -> "Preparando o Bluetooth..."
            ConexaoBluetooth.Status.AGUARDANDO -> "Aguardando pareamento"
            ConexaoBluetooth.Status.CONECTANDO -> "Conectando..."
            ConexaoBluetooth.Status.CONECTADO -> "Conectado"
            ConexaoBluetooth.Status.ERRO -> "Erro"
        }
    },
    avisoNinguemPareou = "Ninguém pareou em 1 minuto. Tente de novo quando quiser.",
    avisoNaoEncontrouAparelho = "Não encontrei o aparelho em 1 minuto. Ele está ligado e com o Bluetooth ativo?",
    avisoPareamentoIncompleto = "O aparelho não completou o pareamento. Tente de novo pelo SYNC.",
    avisoAparelhoDesconectou = "O aparelho desconectou. Toque no SYNC para conectar de novo.",
    avisoSemBluetoothAparelho = "Este celular não tem Bluetooth",
    avisoPermissaoBluetooth = "Permita o Bluetooth (dispositivos próximos) para conectar",
    avisoBluetoothDesligado = "Ligue o Bluetooth do celular e tente de novo",
    avisoSemHidDevice = "Este celular não permite o modo controle Bluetooth (HID Device)",
    avisoRegistroRecusado = "O Bluetooth recusou o registro do controle. Feche outros apps de controle e tente de novo",
    avisoBluetoothDesligadoConectar = "O Bluetooth precisa estar ligado para conectar",
    pareando = { "Procurando $it..." },
    passoParear = { console, celular ->
        when (console) {
            // Each branch gives the settings path on that target and ends with the celular
            // argument in quotes, which is the entry the user must choose there.
            // passoParear(Console.PC, "Meu celular") ends with escolha "Meu celular". The quotes
            // are written backslash-quote inside the literal. The French, Japanese and Chinese
            // tables use their own quote marks, which need no escaping.
            Console.ANDROID -> "No celular/tablet: Configurações → Bluetooth → Parear novo dispositivo → escolha \"$celular\""
            Console.ANDROID_TV -> "Na TV: Configurações → Controles remotos e acessórios → Adicionar acessório → escolha \"$celular\""
            Console.PC -> "No PC: Configurações → Bluetooth e dispositivos → Adicionar dispositivo → Bluetooth → escolha \"$celular\""
            // XBOX_360 has no pairing steps. The empty string exists only to keep the when
            // exhaustive, and consolesDescricoes labels this console as unavailable.
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "Controle ativo: $it" },
    secControleAtivo = "Controle ativo",
    secControleFisico = "Controle físico",
    semControleDetectado = "Nenhum controle detectado",
    dicaControle = "Funciona com qualquer controle que o Android reconheça: plugue pelo USB-C ou pareie pelo Bluetooth do celular. Sem controle, use os botões da tela.",
    secConectarEm = "Conectar em",
    semAparelhoPareado = "Nenhum aparelho pareado ainda. Use \"Parear\" (ou o SYNC) na tela do controle.",
    esquecerAparelho = "Esquecer este aparelho",
    secAparencia = "Aparência",
    girosc = "Giroscópio",
    giroscDica = "Girar e inclinar o celular move o analógico direito (bom para mirar)",
    semGiroscopio = "Este celular não tem giroscópio: opção bloqueada",
    sensibilidade = "Sensibilidade",
    inverterHorizontal = "Inverter horizontal",
    inverterVertical = "Inverter vertical",
    detalheAjustesControle = "Ajustes do controle",
    detalheLayoutControle = "Layout do controle",
    detalheCalibracao = "Calibração",
    detalheCalibracaoDica = "Centro, amplitude, zona morta dos analógicos e gatilhos",
    detalhePresetsTurbo = "Presets e turbo",
    detalhePresetsDica = "Qual botão do controle físico vira qual botão do controle virtual",
    detalheMacros = "Macros",
    detalheMacrosDica = "Sequências de botões gravadas ou montadas passo a passo",
    secSobre = "Sobre",
    versao = { "Versão $it" },
    creditoDev = "Desenvolvido por",
    avisoFuturo = "Estou me esforçando para trazer suporte a PS3, Xbox, Switch e muito mais. Fique de olho nas atualizações!",
    wizTit1 = "Configurar controle físico",
    wizInst1 = "Aperte no controle o botão que pisca na tela",
    ctrlDirectional = "Direcional",
    custProgresso = { atual, total -> "Botão $atual de $total" },
    custPrompt = "Aperte no controle:",
    custPular = "Pular",
    custDesfazer = "Desfazer",
    custReiniciar = "Recomeçar",
    wizJaDefinido = { "Esse botão já está em $it. Aperte outro." },
    wizPulou = { "Tempo esgotado: $it foi pulado." },
    wizSemFisico = "Conecte um controle físico (USB-C ou Bluetooth) para configurar os botões.",
    wiz2Feito = "Todos os botões definidos!",
    wiz2Inst = "Agora o teste final: aperte no controle o botão que pisca na tela.",
    wiz2Comecar = "Começar teste final",
    wiz2Tit = "Teste final",
    wizErrou = { if (it != null) "Esse botão é o $it. Tente de novo." else "Esse botão não foi definido. Tente de novo." },
    wizSucesso1 = "Controle configurado com sucesso!",
    wizSucesso2 = { "Os botões foram salvos no preset \"$it\" e já estão ativos." },
    wizNenhum = "Nenhum botão foi definido. Toque em Recomeçar para tentar de novo.",
    avisoVersaoPro = "Somente desbloqueado na versão Pro",
    ok = "OK",
    controleConectado = { "Conectado: $it" },
    jaPareado = { "Aparelho pareado ($it)" },
    detalheLayoutDica = { "Agora: $it. Xbox, PlayStation, Nintendo, Mega Drive..." },
    temaNomes = {
        when (it) {
            // Names for the three theme modes. This table labels CLARO and ESCURO with the words
            // for day and night, and SISTEMA with following the phone. A new ModoTema constant
            // needs a name in this when and in the same when of the other five tables.
            ModoTema.SISTEMA -> "Seguir o celular"
            ModoTema.CLARO -> "Dia"
            ModoTema.ESCURO -> "Noite"
        }
    },
    consolesDescricoes = {
        when (it) {
            // The three usable targets each get a one-line description of the device to pair with.
            // These rows line up with the three non-empty branches of passoParear, so a Console
            // that gains pairing steps there needs a matching description here.
            Console.ANDROID -> "Celular ou tablet Android"
            Console.ANDROID_TV -> "TV ou TV Box com Android TV / Google TV"
            Console.PC -> "Windows (também funciona em Linux e Mac)"
            // This text is the only place that says why XBOX_360 is listed but cannot be used.
            // passoParear returns an empty string for the same constant.
            Console.XBOX_360 -> "Indisponível: o Xbox 360 usa um rádio sem fio próprio da Microsoft (não é Bluetooth) e exige o chip de segurança do controle oficial"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // One summary per Layout, listing the controls it offers. They are plain literals, so
            // changing the buttons a Layout actually has leaves these texts as they are; all six
            // tables must be edited by hand to match.
            Layout.XBOX -> "Clássico de PC: A B X Y, gatilhos e dois analógicos"
            Layout.GBA -> "Direcional, A, B, L, R, Select e Start"
            Layout.GB -> "Direcional, A, B, Select e Start"
            Layout.SNES -> "Direcional, A B X Y coloridos, L, R, Select e Start"
            // The 6 is part of the text and counts A B C and X Y Z. Start and Mode are named after
            // the count and are not included in it.
            Layout.MEGA_DRIVE -> "6 botões: A B C e X Y Z, Start e Mode"
            // The four shape symbols are the same characters in all six tables; only the
            // surrounding words are translated.
            Layout.PS1 -> "Controle original: △ ○ ✕ □, L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2 e 3: dois analógicos, L3, R3 e botão PS"
            Layout.N64 -> "Analógico, A, B, botões C, Z, L e R"
        }
    },
    txtEscolherLayoutControle = "Escolher layout de controle",
    txtCalibrarCentro = "Calibrar centro",
    txtCalibrarAmplitude = "Calibrar amplitude",
    txtRestaurar = "Restaurar",
    txtStickEsquerdo = "Analógico esquerdo",
    txtStickDireito = "Analógico direito",
    txtGatilhos = "Gatilhos (LT / RT)",
    txtPontoAcionamento = "Ponto de acionamento",
    txtPontoAcionamentoDica = "O gatilho conta como apertado quando passa desse ponto (vale para botões, macros e turbo). Mais baixo = resposta mais rápida.",
    txtCalibrarDica = "Calibrar centro: solte os analógicos e toque no botão.\nCalibrar amplitude: gire os dois analógicos até o limite por 6 segundos.",
    txtZonaMorta = "Zona morta (anti-drift)",
    txtCurvaResposta = "Curva de resposta",
    txtInverterVertical = "Inverter eixo vertical",
    txtApertado = "APERTADO",
    txtSolteSticks = "Solte os dois analógicos...",
    txtCentroCalibrado = "Centro calibrado!",
    txtAmplitudeCalibrada = "Amplitude calibrada!",
    txtRotacioneAmplitude = { seg -> "Gire os dois analógicos até o limite... ${seg}s" },
    txtCentroEscala = "Centro %.2f / %.2f   \u2022   Alcance %.2f / %.2f",
    txtDuplicar = "Duplicar",
    txtRenomear = "Renomear",
    txtApagar = "Apagar",
    txtRestaurarPadroes = "Restaurar padrões",
    txtEixoDestaqueAviso = "Aperte um botão no controle para destacar a linha dele.",
    txtTurboTitulo = "Turbo",
    txtMarcadosCima = "Os botões marcados ficam apertando e soltando sozinhos enquanto você segura.",
    txtVelocidadeTurbo = "Velocidade",
    txtSaidaTitulo = "Saída do controle",
    txtRenomearPresetTitulo = "Renomear preset",
    txtSemAcao = "Nenhuma ação",
    txtApagada = "(apagada)",
    txtNenhum = "Nenhuma",
    txtPadrao = "Padrão",
    txtTurboPorSegundo = { n -> "$n por segundo" },
    txtNomeBotao = { "Botão $it" },
    txtNomeMacro = { "Macro: $it" },
    txtCopia = { "$it (cópia)" },
    rotuloEntrada = {
        when (it) {
            // Labels for physical inputs. Each face button carries a position in parentheses, and
            // every table keeps the same positions: A bottom, B right, X left, Y top. A new
            // translation must keep that pairing, or the wizard will point the user at the wrong
            // button.
            EntradaFisica.A -> "A (botão de baixo)"
            EntradaFisica.B -> "B (botão da direita)"
            EntradaFisica.X -> "X (botão da esquerda)"
            EntradaFisica.Y -> "Y (botão de cima)"
            // The shoulder and trigger constants LB, RB, LT and RT are shown as these Latin
            // abbreviations, untranslated, in every table.
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            // LS and RS are described as pressing a stick in, not by an abbreviation as LB to RT
            // are. The word for stick matches txtStickEsquerdo and txtStickDireito in this table.
            EntradaFisica.LS -> "Clique do analógico esquerdo"
            EntradaFisica.RS -> "Clique do analógico direito"
            // SELECT and START each join two button names with a slash, so one label covers both
            // names.
            EntradaFisica.SELECT -> "Select / View"
            EntradaFisica.START -> "Start / Menu"
            EntradaFisica.HOME -> "Home"
            EntradaFisica.CAPTURA -> "Captura / Print"
            // The four D-pad rows share a prefix word and differ only by the arrow. Every table
            // uses the same arrows ↑ ↓ ← → for CIMA, BAIXO, ESQUERDA and DIREITA, in that order.
            EntradaFisica.CIMA -> "Direcional ↑"
            EntradaFisica.BAIXO -> "Direcional ↓"
            EntradaFisica.ESQUERDA -> "Direcional ←"
            EntradaFisica.DIREITA -> "Direcional →"
            // EXTRA1 and EXTRA2 get only a generic word plus their number in every table.
            EntradaFisica.EXTRA1 -> "Botão extra 1"
            EntradaFisica.EXTRA2 -> "Botão extra 2"
        }
    },
    txtTituloMacros = "Macros salvas",
    txtDicaMacros = "Toque ▶ para testar. Para disparar pelo controle físico, associe a macro a um botão em Presets.",
    txtSemMacro = "Nenhuma macro ainda.",
    txtGravarTitulo = "Gravar pelo controle",
    txtGravarDica = "Toque em Gravar, faça a sequência no controle (ou na tela do controle) e toque em Parar.",
    txtParar = "■  Parar e salvar",
    txtGravar = "●  Gravar",
    txtMontarTitulo = "Montar passo a passo",
    txtNomeMacroCampo = "Nome da macro",
    txtBotoesEstePasso = "Botões deste passo (nenhum = pausa)",
    txtDuracaoCampo = "Duração",
    txtAdicionarPasso = "Adicionar passo",
    txtRemoverPasso = "Remover passo",
    txtSalvarMacro = "Salvar macro",
    txtTestar = "Testar",
    txtPausaListaVazia = "pausa",
    txtGravacaoPadrao = { n -> "Gravação $n" },
    txtMacroPadrao = { n -> "Macro $n" },
    txtMacroResumo = "%d passos • %.1f s"
)

/**
 * English table. Its fields are written in the same order as the Portuguese ones. With named
 * arguments the order does not matter to the compiler, but the shared order lets the tables be
 * compared line by line. SYNC stays an untranslated literal in all six tables.
 * formatar(txtCentroEscala, 0.014, -0.006, 0.97, 1.0) gives "Center 0.01 / -0.01   •   Range 0.97
 * / 1.00": %.2f rounds each value half up to two decimals, and the four values fill the pattern in
 * order.
 */
val INGLES = Textos(
    locale = Idioma.EN.locale,
    salvar = "Save",
    cancelar = "Cancel",
    voltar = "Back",
    configuracoes = "Settings",
    boasVindasDe = "Welcome to",
    nomeApp = "Sitri Pad",
    intro = "Use your phone and your physical controller as a wireless controller on Android, TV or PC.",
    idioma = "Language",
    comecar = "Start",
    escolherLayout = "Choose layout",
    controleFisicoInicio = { if (it != null) "Physical controller: $it" else "Physical controller: not detected" },
    conectarEm = { "Connect to: $it" },
    layoutAtivo = { "Layout: $it" },
    organizar = "Arrange",
    organizarDica = "Drag the buttons wherever you want",
    restaurarPadrao = "Restore default",
    concluir = "Done",
    miraPorMovimento = "Motion aiming",
    desconectar = "Disconnect",
    parearOutro = "Pair another",
    parear = "Pair",
    controleFisicoTela = { if (it != null) "Physical controller: $it" else "No physical controller (use the screen)" },
    conectarA = { "Connect to $it" },
    statusBt = {
        when (it) {
            // The ellipsis on PREPARANDO and CONECTANDO appears in every table and marks the two
            // states still in progress; the other four labels have none.
            ConexaoBluetooth.Status.DESLIGADO -> "Disconnected"
            ConexaoBluetooth.Status.PREPARANDO -> "Preparing Bluetooth..."
            ConexaoBluetooth.Status.AGUARDANDO -> "Waiting for pairing"
            ConexaoBluetooth.Status.CONECTANDO -> "Connecting..."
            ConexaoBluetooth.Status.CONECTADO -> "Connected"
            ConexaoBluetooth.Status.ERRO -> "Error"
        }
    },
    avisoNinguemPareou = "Nobody paired within 1 minute. Try again whenever you like.",
    avisoNaoEncontrouAparelho = "Couldn't find the device within 1 minute. Is it on, with Bluetooth enabled?",
    avisoPareamentoIncompleto = "The device didn't finish pairing. Try again with SYNC.",
    avisoAparelhoDesconectou = "The device disconnected. Tap SYNC to connect again.",
    avisoSemBluetoothAparelho = "This phone has no Bluetooth",
    avisoPermissaoBluetooth = "Allow Bluetooth (nearby devices) to connect",
    avisoBluetoothDesligado = "Turn on the phone's Bluetooth and try again",
    avisoSemHidDevice = "This phone doesn't allow Bluetooth controller mode (HID Device)",
    avisoRegistroRecusado = "Bluetooth refused to register the controller. Close other controller apps and try again",
    avisoBluetoothDesligadoConectar = "Bluetooth must be on to connect",
    pareando = { "Looking for $it..." },
    passoParear = { console, celular ->
        when (console) {
            // As in Portuguese, the argument sits in escaped straight double quotes.
            // passoParear(Console.ANDROID_TV, "My phone") ends with choose "My phone".
            Console.ANDROID -> "On the phone/tablet: Settings → Bluetooth → Pair new device → choose \"$celular\""
            Console.ANDROID_TV -> "On the TV: Settings → Remotes & Accessories → Add accessory → choose \"$celular\""
            Console.PC -> "On the PC: Settings → Bluetooth & devices → Add device → Bluetooth → choose \"$celular\""
            // Empty in all six tables, so any screen that shows this text for XBOX_360 shows
            // nothing, whatever the language.
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "Controller active: $it" },
    secControleAtivo = "Active controller",
    secControleFisico = "Physical controller",
    semControleDetectado = "No controller detected",
    dicaControle = "Works with any controller Android recognizes: plug it into USB-C or pair it with the phone's Bluetooth. No controller? Use the on-screen buttons.",
    secConectarEm = "Connect to",
    semAparelhoPareado = "No device paired yet. Use \"Pair\" (or SYNC) on the controller screen.",
    esquecerAparelho = "Forget this device",
    secAparencia = "Appearance",
    girosc = "Gyroscope",
    giroscDica = "Turning and tilting the phone moves the right stick (great for aiming)",
    semGiroscopio = "This phone has no gyroscope: option disabled",
    sensibilidade = "Sensitivity",
    inverterHorizontal = "Invert horizontal",
    inverterVertical = "Invert vertical",
    detalheAjustesControle = "Controller settings",
    detalheLayoutControle = "Controller layout",
    detalheCalibracao = "Calibration",
    detalheCalibracaoDica = "Center, range and dead zone of sticks and triggers",
    detalhePresetsTurbo = "Presets and turbo",
    detalhePresetsDica = "Which physical button becomes which virtual button",
    detalheMacros = "Macros",
    detalheMacrosDica = "Button sequences recorded or built step by step",
    secSobre = "About",
    versao = { "Version $it" },
    creditoDev = "Developed by",
    avisoFuturo = "I'm working hard to bring support for PS3, Xbox, Switch and much more. Stay tuned for updates!",
    wizTit1 = "Set up physical controller",
    wizInst1 = "Press on the controller the button that blinks on screen",
    ctrlDirectional = "D-pad",
    custProgresso = { atual, total -> "Button $atual of $total" },
    custPrompt = "Press on the controller:",
    custPular = "Skip",
    custDesfazer = "Undo",
    custReiniciar = "Start over",
    wizJaDefinido = { "That button is already set to $it. Press another one." },
    wizPulou = { "Time's up: $it was skipped." },
    wizSemFisico = "Connect a physical controller (USB-C or Bluetooth) to set up its buttons.",
    wiz2Feito = "All buttons set!",
    wiz2Inst = "Now the final test: press on the controller the button that blinks on screen.",
    wiz2Comecar = "Start final test",
    wiz2Tit = "Final test",
    wizErrou = { if (it != null) "That button is $it. Try again." else "That button isn't set. Try again." },
    wizSucesso1 = "Controller configured successfully!",
    wizSucesso2 = { "The buttons were saved in the preset \"$it\" and are already active." },
    wizNenhum = "No button was set. Tap Start over to try again.",
    avisoVersaoPro = "Only unlocked in the Pro version",
    ok = "OK",
    controleConectado = { "Connected: $it" },
    jaPareado = { "Paired device ($it)" },
    detalheLayoutDica = { "Now: $it. Xbox, PlayStation, Nintendo, Mega Drive..." },
    temaNomes = {
        when (it) {
            // Light and dark are named Day and Night here, mirroring the Portuguese words.
            ModoTema.SISTEMA -> "Follow phone"
            ModoTema.CLARO -> "Day"
            ModoTema.ESCURO -> "Night"
        }
    },
    consolesDescricoes = {
        when (it) {
            // In every table the XBOX_360 description opens with the word for unavailable followed
            // by a colon. No other Console description is written that way.
            Console.ANDROID -> "Android phone or tablet"
            Console.ANDROID_TV -> "TV or TV box with Android TV / Google TV"
            Console.PC -> "Windows (also works on Linux and Mac)"
            Console.XBOX_360 -> "Unavailable: the Xbox 360 uses Microsoft's own wireless radio (not Bluetooth) and requires the official controller's security chip"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // Each summary lists the same controls as the Portuguese row for the same Layout; only
            // the words around the button letters are translated.
            Layout.XBOX -> "PC classic: A B X Y, triggers and two sticks"
            Layout.GBA -> "D-pad, A, B, L, R, Select and Start"
            Layout.GB -> "D-pad, A, B, Select and Start"
            Layout.SNES -> "D-pad, colored A B X Y, L, R, Select and Start"
            Layout.MEGA_DRIVE -> "6 buttons: A B C and X Y Z, Start and Mode"
            Layout.PS1 -> "Original controller: △ ○ ✕ □, L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2 and 3: two sticks, L3, R3 and PS button"
            Layout.N64 -> "Stick, A, B, C buttons, Z, L and R"
        }
    },
    txtEscolherLayoutControle = "Choose controller layout",
    txtCalibrarCentro = "Calibrate center",
    txtCalibrarAmplitude = "Calibrate range",
    txtRestaurar = "Reset",
    txtStickEsquerdo = "Left stick",
    txtStickDireito = "Right stick",
    txtGatilhos = "Triggers (LT / RT)",
    txtPontoAcionamento = "Activation point",
    txtPontoAcionamentoDica = "The trigger counts as pressed past this point (applies to buttons, macros and turbo). Lower = faster response.",
    txtCalibrarDica = "Calibrate center: release the sticks and tap the button.\nCalibrate range: rotate both sticks to the edge for 6 seconds.",
    txtZonaMorta = "Dead zone (anti-drift)",
    txtCurvaResposta = "Response curve",
    txtInverterVertical = "Invert vertical axis",
    txtApertado = "PRESSED",
    txtSolteSticks = "Release both sticks...",
    txtCentroCalibrado = "Center calibrated!",
    txtAmplitudeCalibrada = "Range calibrated!",
    txtRotacioneAmplitude = { seg -> "Rotate both sticks to the edge... ${seg}s" },
    txtCentroEscala = "Center %.2f / %.2f   \u2022   Range %.2f / %.2f",
    txtDuplicar = "Duplicate",
    txtRenomear = "Rename",
    txtApagar = "Delete",
    txtRestaurarPadroes = "Restore defaults",
    txtEixoDestaqueAviso = "Press a button on the controller to highlight its row.",
    txtTurboTitulo = "Turbo",
    txtMarcadosCima = "Checked buttons keep pressing and releasing by themselves while you hold them.",
    txtVelocidadeTurbo = "Speed",
    txtSaidaTitulo = "Controller output",
    txtRenomearPresetTitulo = "Rename preset",
    txtSemAcao = "No action",
    txtApagada = "(deleted)",
    txtNenhum = "None",
    txtPadrao = "Default",
    txtTurboPorSegundo = { n -> "$n per second" },
    txtNomeBotao = { "Button $it" },
    txtNomeMacro = { "Macro: $it" },
    txtCopia = { "$it (copy)" },
    rotuloEntrada = {
        when (it) {
            EntradaFisica.A -> "A (bottom button)"
            EntradaFisica.B -> "B (right button)"
            EntradaFisica.X -> "X (left button)"
            EntradaFisica.Y -> "Y (top button)"
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            EntradaFisica.LS -> "Left stick click"
            EntradaFisica.RS -> "Right stick click"
            EntradaFisica.SELECT -> "Select / View"
            EntradaFisica.START -> "Start / Menu"
            EntradaFisica.HOME -> "Home"
            // The second name of CAPTURA differs between tables: Print in Portuguese, Share here,
            // Compartir in Spanish, Partage in French. The constant being labelled is the same in
            // each.
            EntradaFisica.CAPTURA -> "Capture / Share"
            EntradaFisica.CIMA -> "D-pad ↑"
            EntradaFisica.BAIXO -> "D-pad ↓"
            EntradaFisica.ESQUERDA -> "D-pad ←"
            EntradaFisica.DIREITA -> "D-pad →"
            EntradaFisica.EXTRA1 -> "Extra button 1"
            EntradaFisica.EXTRA2 -> "Extra button 2"
        }
    },
    txtTituloMacros = "Saved macros",
    txtDicaMacros = "Tap ▶ to test. To trigger it from the physical controller, assign the macro to a button in Presets.",
    txtSemMacro = "No macros yet.",
    txtGravarTitulo = "Record from controller",
    txtGravarDica = "Tap Record, do the sequence on the controller (or on screen) and tap Stop.",
    txtParar = "■  Stop and save",
    txtGravar = "●  Record",
    txtMontarTitulo = "Build step by step",
    txtNomeMacroCampo = "Macro name",
    txtBotoesEstePasso = "Buttons in this step (none = pause)",
    txtDuracaoCampo = "Duration",
    txtAdicionarPasso = "Add step",
    txtRemoverPasso = "Remove step",
    txtSalvarMacro = "Save macro",
    txtTestar = "Test",
    txtPausaListaVazia = "pause",
    txtGravacaoPadrao = { n -> "Recording $n" },
    txtMacroPadrao = { n -> "Macro $n" },
    txtMacroResumo = "%d steps • %.1f s"
)

/**
 * Presets are called perfil/Perfiles in this language. txtDicaMacros therefore points to
 * "Perfiles", matching detalhePresetsTurbo, and pairing is "vincular" throughout, matching
 * parear and parearOutro.
 */
val ESPANHOL = Textos(
    locale = Idioma.ES.locale,
    salvar = "Guardar",
    cancelar = "Cancelar",
    voltar = "Atrás",
    configuracoes = "Ajustes",
    boasVindasDe = "Bienvenido a",
    nomeApp = "Sitri Pad",
    intro = "Usa tu móvil y tu mando físico como mando inalámbrico en Android, TV o PC.",
    idioma = "Idioma",
    comecar = "Empezar",
    escolherLayout = "Elegir diseño",
    controleFisicoInicio = { if (it != null) "Mando físico: $it" else "Mando físico: no detectado" },
    conectarEm = { "Conectar a: $it" },
    layoutAtivo = { "Diseño: $it" },
    organizar = "Organizar",
    organizarDica = "Arrastra los botones donde quieras",
    restaurarPadrao = "Restablecer",
    concluir = "Listo",
    miraPorMovimento = "Apuntado por movimiento",
    desconectar = "Desconectar",
    parearOutro = "Vincular otro",
    parear = "Vincular",
    controleFisicoTela = { if (it != null) "Mando físico: $it" else "Sin mando físico (usa la pantalla)" },
    conectarA = { "Conectar a $it" },
    statusBt = {
        when (it) {
            // ERRO shows the same literal, Error, as in the English table; the other five states
            // are translated.
            ConexaoBluetooth.Status.DESLIGADO -> "Desconectado"
            ConexaoBluetooth.Status.PREPARANDO -> "Preparando el Bluetooth..."
            ConexaoBluetooth.Status.AGUARDANDO -> "Esperando vinculación"
            ConexaoBluetooth.Status.CONECTANDO -> "Conectando..."
            ConexaoBluetooth.Status.CONECTADO -> "Conectado"
            ConexaoBluetooth.Status.ERRO -> "Error"
        }
    },
    avisoNinguemPareou = "Nadie se vinculó en 1 minuto. Inténtalo de nuevo cuando quieras.",
    avisoNaoEncontrouAparelho = "No encontré el dispositivo en 1 minuto. ¿Está encendido y con el Bluetooth activo?",
    avisoPareamentoIncompleto = "El dispositivo no completó la vinculación. Inténtalo de nuevo con SYNC.",
    avisoAparelhoDesconectou = "El dispositivo se desconectó. Toca SYNC para conectar de nuevo.",
    avisoSemBluetoothAparelho = "Este móvil no tiene Bluetooth",
    avisoPermissaoBluetooth = "Permite el Bluetooth (dispositivos cercanos) para conectar",
    avisoBluetoothDesligado = "Activa el Bluetooth del móvil e inténtalo de nuevo",
    avisoSemHidDevice = "Este móvil no permite el modo mando Bluetooth (HID Device)",
    avisoRegistroRecusado = "El Bluetooth rechazó el registro del mando. Cierra otras apps de mando e inténtalo de nuevo",
    avisoBluetoothDesligadoConectar = "El Bluetooth debe estar activado para conectar",
    pareando = { "Buscando $it..." },
    passoParear = { console, celular ->
        when (console) {
            // The PC branch starts from Configuración, while the phone and TV branches start from
            // Ajustes, so the first menu word differs by target even within this table.
            // passoParear(Console.ANDROID, "Mi móvil") ends with elige "Mi móvil".
            Console.ANDROID -> "En el móvil/tablet: Ajustes → Bluetooth → Vincular nuevo dispositivo → elige \"$celular\""
            Console.ANDROID_TV -> "En la TV: Ajustes → Controles remotos y accesorios → Agregar accesorio → elige \"$celular\""
            Console.PC -> "En el PC: Configuración → Bluetooth y dispositivos → Agregar dispositivo → Bluetooth → elige \"$celular\""
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "Mando activo: $it" },
    secControleAtivo = "Mando activo",
    secControleFisico = "Mando físico",
    semControleDetectado = "Ningún mando detectado",
    dicaControle = "Funciona con cualquier mando que Android reconozca: conéctalo por USB-C o vincúlalo por Bluetooth al móvil. Sin mando, usa los botones de la pantalla.",
    secConectarEm = "Conectar a",
    semAparelhoPareado = "Aún no hay ningún dispositivo vinculado. Usa \"Vincular\" (o SYNC) en la pantalla del mando.",
    esquecerAparelho = "Olvidar este dispositivo",
    secAparencia = "Apariencia",
    girosc = "Giroscopio",
    giroscDica = "Girar e inclinar el móvil mueve el stick derecho (ideal para apuntar)",
    semGiroscopio = "Este móvil no tiene giroscopio: opción bloqueada",
    sensibilidade = "Sensibilidad",
    inverterHorizontal = "Invertir horizontal",
    inverterVertical = "Invertir vertical",
    detalheAjustesControle = "Ajustes del mando",
    detalheLayoutControle = "Diseño del mando",
    detalheCalibracao = "Calibración",
    detalheCalibracaoDica = "Centro, amplitud y zona muerta de sticks y gatillos",
    detalhePresetsTurbo = "Perfiles y turbo",
    detalhePresetsDica = "Qué botón físico se convierte en qué botón virtual",
    detalheMacros = "Macros",
    detalheMacrosDica = "Secuencias de botones grabadas o creadas paso a paso",
    secSobre = "Acerca de",
    versao = { "Versión $it" },
    creditoDev = "Desarrollado por",
    avisoFuturo = "Me estoy esforzando para traer compatibilidad con PS3, Xbox, Switch y mucho más. ¡Atento a las actualizaciones!",
    wizTit1 = "Configurar mando físico",
    wizInst1 = "Pulsa en el mando el botón que parpadea en la pantalla",
    ctrlDirectional = "Cruceta",
    custProgresso = { atual, total -> "Botón $atual de $total" },
    custPrompt = "Pulsa en el mando:",
    custPular = "Saltar",
    custDesfazer = "Deshacer",
    custReiniciar = "Empezar de nuevo",
    wizJaDefinido = { "Ese botón ya está en $it. Pulsa otro." },
    wizPulou = { "Se acabó el tiempo: se saltó $it." },
    wizSemFisico = "Conecta un mando físico (USB-C o Bluetooth) para configurar sus botones.",
    wiz2Feito = "¡Todos los botones definidos!",
    wiz2Inst = "Ahora la prueba final: pulsa en el mando el botón que parpadea en la pantalla.",
    wiz2Comecar = "Empezar prueba final",
    wiz2Tit = "Prueba final",
    wizErrou = { if (it != null) "Ese botón es $it. Inténtalo de nuevo." else "Ese botón no está definido. Inténtalo de nuevo." },
    wizSucesso1 = "¡Mando configurado con éxito!",
    wizSucesso2 = { "Los botones se guardaron en el perfil \"$it\" y ya están activos." },
    wizNenhum = "No se definió ningún botón. Toca Empezar de nuevo para intentarlo otra vez.",
    avisoVersaoPro = "Solo desbloqueado en la versión Pro",
    ok = "OK",
    controleConectado = { "Conectado: $it" },
    jaPareado = { "Dispositivo vinculado ($it)" },
    detalheLayoutDica = { "Ahora: $it. Xbox, PlayStation, Nintendo, Mega Drive..." },
    temaNomes = {
        when (it) {
            // The system mode is described as following the móvil, the word this table uses for
            // the user's phone everywhere, as in intro and the aviso texts.
            ModoTema.SISTEMA -> "Seguir el móvil"
            ModoTema.CLARO -> "Día"
            ModoTema.ESCURO -> "Noche"
        }
    },
    consolesDescricoes = {
        when (it) {
            // The PC row has the same shape as in the other tables: one main system, then, in
            // parentheses, the others it also works on.
            Console.ANDROID -> "Móvil o tablet Android"
            Console.ANDROID_TV -> "TV o TV Box con Android TV / Google TV"
            Console.PC -> "Windows (también funciona en Linux y Mac)"
            Console.XBOX_360 -> "No disponible: la Xbox 360 usa una radio inalámbrica propia de Microsoft (no es Bluetooth) y exige el chip de seguridad del mando oficial"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // In every table, the D-pad word used in these summaries equals that table's
            // ctrlDirectional and the prefix of its four rotuloEntrada D-pad rows. Cruceta here,
            // Croix in French and 十字键 in Chinese all follow this rule, so a renamed D-pad needs
            // all three places changed.
            Layout.XBOX -> "Clásico de PC: A B X Y, gatillos y dos sticks"
            Layout.GBA -> "Cruceta, A, B, L, R, Select y Start"
            Layout.GB -> "Cruceta, A, B, Select y Start"
            Layout.SNES -> "Cruceta, A B X Y de colores, L, R, Select y Start"
            Layout.MEGA_DRIVE -> "6 botones: A B C y X Y Z, Start y Mode"
            Layout.PS1 -> "Mando original: △ ○ ✕ □, L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2 y 3: dos sticks, L3, R3 y botón PS"
            Layout.N64 -> "Stick, A, B, botones C, Z, L y R"
        }
    },
    txtEscolherLayoutControle = "Elegir diseño del mando",
    txtCalibrarCentro = "Calibrar centro",
    txtCalibrarAmplitude = "Calibrar amplitud",
    txtRestaurar = "Restablecer",
    txtStickEsquerdo = "Stick izquierdo",
    txtStickDireito = "Stick derecho",
    txtGatilhos = "Gatillos (LT / RT)",
    txtPontoAcionamento = "Punto de activación",
    txtPontoAcionamentoDica = "El gatillo cuenta como pulsado al pasar este punto (vale para botones, macros y turbo). Más bajo = respuesta más rápida.",
    txtCalibrarDica = "Calibrar centro: suelta los sticks y toca el botón.\nCalibrar amplitud: gira los dos sticks hasta el borde durante 6 segundos.",
    txtZonaMorta = "Zona muerta (anti-drift)",
    txtCurvaResposta = "Curva de respuesta",
    txtInverterVertical = "Invertir eje vertical",
    txtApertado = "PULSADO",
    txtSolteSticks = "Suelta los dos sticks...",
    txtCentroCalibrado = "¡Centro calibrado!",
    txtAmplitudeCalibrada = "¡Amplitud calibrada!",
    txtRotacioneAmplitude = { seg -> "Gira los dos sticks hasta el borde... ${seg}s" },
    txtCentroEscala = "Centro %.2f / %.2f   \u2022   Alcance %.2f / %.2f",
    txtDuplicar = "Duplicar",
    txtRenomear = "Renombrar",
    txtApagar = "Borrar",
    txtRestaurarPadroes = "Restablecer perfiles",
    txtEixoDestaqueAviso = "Pulsa un botón del mando para resaltar su fila.",
    txtTurboTitulo = "Turbo",
    txtMarcadosCima = "Los botones marcados se pulsan y sueltan solos mientras los mantienes.",
    txtVelocidadeTurbo = "Velocidad",
    txtSaidaTitulo = "Salida del mando",
    txtRenomearPresetTitulo = "Renombrar perfil",
    txtSemAcao = "Ninguna acción",
    txtApagada = "(borrada)",
    txtNenhum = "Ninguna",
    txtPadrao = "Predeterminado",
    txtTurboPorSegundo = { n -> "$n por segundo" },
    txtNomeBotao = { "Botón $it" },
    txtNomeMacro = { "Macro: $it" },
    txtCopia = { "$it (copia)" },
    rotuloEntrada = {
        when (it) {
            // Thumbsticks are called stick throughout this table, as in txtStickEsquerdo and
            // giroscDica, so LS and RS read Clic del stick rather than using the Portuguese
            // analógico.
            EntradaFisica.A -> "A (botón inferior)"
            EntradaFisica.B -> "B (botón derecho)"
            EntradaFisica.X -> "X (botón izquierdo)"
            EntradaFisica.Y -> "Y (botón superior)"
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            EntradaFisica.LS -> "Clic del stick izquierdo"
            EntradaFisica.RS -> "Clic del stick derecho"
            EntradaFisica.SELECT -> "Select / View"
            EntradaFisica.START -> "Start / Menú"
            EntradaFisica.HOME -> "Home"
            EntradaFisica.CAPTURA -> "Captura / Compartir"
            EntradaFisica.CIMA -> "Cruceta ↑"
            EntradaFisica.BAIXO -> "Cruceta ↓"
            EntradaFisica.ESQUERDA -> "Cruceta ←"
            EntradaFisica.DIREITA -> "Cruceta →"
            EntradaFisica.EXTRA1 -> "Botón extra 1"
            EntradaFisica.EXTRA2 -> "Botón extra 2"
        }
    },
    txtTituloMacros = "Macros guardadas",
    txtDicaMacros = "Toca ▶ para probar. Para lanzarla desde el mando físico, asigna la macro a un botón en Perfiles.",
    txtSemMacro = "Aún no hay macros.",
    txtGravarTitulo = "Grabar con el mando",
    txtGravarDica = "Toca Grabar, haz la secuencia en el mando (o en la pantalla) y toca Detener.",
    txtParar = "■  Detener y guardar",
    txtGravar = "●  Grabar",
    txtMontarTitulo = "Crear paso a paso",
    txtNomeMacroCampo = "Nombre de la macro",
    txtBotoesEstePasso = "Botones de este paso (ninguno = pausa)",
    txtDuracaoCampo = "Duración",
    txtAdicionarPasso = "Añadir paso",
    txtRemoverPasso = "Quitar paso",
    txtSalvarMacro = "Guardar macro",
    txtTestar = "Probar",
    txtPausaListaVazia = "pausa",
    txtGravacaoPadrao = { n -> "Grabación $n" },
    txtMacroPadrao = { n -> "Macro $n" },
    txtMacroResumo = "%d pasos • %.1f s"
)

/**
 * French table. A space comes before each colon, exclamation mark and question mark, as in
 * "Manette physique : $it" and "Centre calibré !". txtRotacioneAmplitude writes "$seg s" with a
 * space, which already ends the name, so it needs no braces: 6L gives "... jusqu'au bord... 6 s".
 * Apostrophes such as l'écran sit inside double-quoted literals and need no escaping.
 */
val FRANCES = Textos(
    locale = Idioma.FR.locale,
    salvar = "Enregistrer",
    cancelar = "Annuler",
    voltar = "Retour",
    configuracoes = "Paramètres",
    boasVindasDe = "Bienvenue sur",
    nomeApp = "Sitri Pad",
    intro = "Utilisez votre téléphone et votre manette physique comme manette sans fil sur Android, TV ou PC.",
    idioma = "Langue",
    comecar = "Commencer",
    escolherLayout = "Choisir la disposition",
    controleFisicoInicio = { if (it != null) "Manette physique : $it" else "Manette physique : non détectée" },
    conectarEm = { "Connecter à : $it" },
    layoutAtivo = { "Disposition : $it" },
    organizar = "Organiser",
    organizarDica = "Faites glisser les boutons où vous voulez",
    restaurarPadrao = "Rétablir par défaut",
    concluir = "Terminé",
    miraPorMovimento = "Visée par mouvement",
    desconectar = "Déconnecter",
    parearOutro = "Appairer un autre",
    parear = "Appairer",
    controleFisicoTela = { if (it != null) "Manette physique : $it" else "Aucune manette physique (utilisez l'écran)" },
    conectarA = { "Se connecter à $it" },
    statusBt = {
        when (it) {
            // CONECTANDO is the noun Connexion, where other tables use a verb form; the ellipsis
            // still marks it as in progress.
            ConexaoBluetooth.Status.DESLIGADO -> "Déconnecté"
            ConexaoBluetooth.Status.PREPARANDO -> "Préparation du Bluetooth..."
            ConexaoBluetooth.Status.AGUARDANDO -> "En attente d'appairage"
            ConexaoBluetooth.Status.CONECTANDO -> "Connexion..."
            ConexaoBluetooth.Status.CONECTADO -> "Connecté"
            ConexaoBluetooth.Status.ERRO -> "Erreur"
        }
    },
    avisoNinguemPareou = "Aucun appairage en 1 minute. Réessayez quand vous voulez.",
    avisoNaoEncontrouAparelho = "Appareil introuvable en 1 minute. Est-il allumé, avec le Bluetooth activé ?",
    avisoPareamentoIncompleto = "L'appareil n'a pas terminé l'appairage. Réessayez avec SYNC.",
    avisoAparelhoDesconectou = "L'appareil s'est déconnecté. Touchez SYNC pour vous reconnecter.",
    avisoSemBluetoothAparelho = "Ce téléphone n'a pas de Bluetooth",
    avisoPermissaoBluetooth = "Autorisez le Bluetooth (appareils à proximité) pour vous connecter",
    avisoBluetoothDesligado = "Activez le Bluetooth du téléphone et réessayez",
    avisoSemHidDevice = "Ce téléphone ne permet pas le mode manette Bluetooth (HID Device)",
    avisoRegistroRecusado = "Le Bluetooth a refusé d'enregistrer la manette. Fermez les autres applis de manette et réessayez",
    avisoBluetoothDesligadoConectar = "Le Bluetooth doit être activé pour se connecter",
    pareando = { "Recherche de $it..." },
    passoParear = { console, celular ->
        when (console) {
            // The argument is wrapped in « » with inner spaces. passoParear(Console.PC, "Mon
            // téléphone") ends with choisissez « Mon téléphone ». Guillemets are ordinary
            // characters in a Kotlin literal and need no escaping.
            Console.ANDROID -> "Sur le téléphone/la tablette : Paramètres → Bluetooth → Associer un nouvel appareil → choisissez « $celular »"
            Console.ANDROID_TV -> "Sur la TV : Paramètres → Télécommandes et accessoires → Ajouter un accessoire → choisissez « $celular »"
            Console.PC -> "Sur le PC : Paramètres → Bluetooth et appareils → Ajouter un appareil → Bluetooth → choisissez « $celular »"
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "Manette active : $it" },
    secControleAtivo = "Manette active",
    secControleFisico = "Manette physique",
    semControleDetectado = "Aucune manette détectée",
    dicaControle = "Fonctionne avec toute manette reconnue par Android : branchez-la en USB-C ou appairez-la en Bluetooth avec le téléphone. Sans manette, utilisez les boutons à l'écran.",
    secConectarEm = "Connecter à",
    semAparelhoPareado = "Aucun appareil appairé. Utilisez « Appairer » (ou SYNC) sur l'écran de la manette.",
    esquecerAparelho = "Oublier cet appareil",
    secAparencia = "Apparence",
    girosc = "Gyroscope",
    giroscDica = "Tourner et incliner le téléphone déplace le stick droit (idéal pour viser)",
    semGiroscopio = "Ce téléphone n'a pas de gyroscope : option désactivée",
    sensibilidade = "Sensibilité",
    inverterHorizontal = "Inverser l'horizontal",
    inverterVertical = "Inverser le vertical",
    detalheAjustesControle = "Réglages de la manette",
    detalheLayoutControle = "Disposition de la manette",
    detalheCalibracao = "Calibrage",
    detalheCalibracaoDica = "Centre, amplitude et zone morte des sticks et gâchettes",
    detalhePresetsTurbo = "Préréglages et turbo",
    detalhePresetsDica = "Quel bouton physique devient quel bouton virtuel",
    detalheMacros = "Macros",
    detalheMacrosDica = "Séquences de boutons enregistrées ou créées pas à pas",
    secSobre = "À propos",
    versao = { "Version $it" },
    creditoDev = "Développé par",
    avisoFuturo = "Je travaille dur pour ajouter la prise en charge de la PS3, de la Xbox, de la Switch et bien plus. Restez à l'écoute des mises à jour !",
    wizTit1 = "Configurer la manette physique",
    wizInst1 = "Appuyez sur la manette sur le bouton qui clignote à l'écran",
    ctrlDirectional = "Croix",
    custProgresso = { atual, total -> "Bouton $atual sur $total" },
    custPrompt = "Appuyez sur la manette :",
    custPular = "Passer",
    custDesfazer = "Revenir",
    custReiniciar = "Recommencer",
    wizJaDefinido = { "Ce bouton est déjà attribué à $it. Appuyez sur un autre." },
    wizPulou = { "Temps écoulé : $it a été passé." },
    wizSemFisico = "Branchez une manette physique (USB-C ou Bluetooth) pour configurer ses boutons.",
    wiz2Feito = "Tous les boutons sont définis !",
    wiz2Inst = "Maintenant, le test final : appuyez sur la manette sur le bouton qui clignote à l'écran.",
    wiz2Comecar = "Commencer le test final",
    wiz2Tit = "Test final",
    wizErrou = { if (it != null) "Ce bouton est $it. Réessayez." else "Ce bouton n'est pas attribué. Réessayez." },
    wizSucesso1 = "Manette configurée avec succès !",
    wizSucesso2 = { "Les boutons ont été enregistrés dans le préréglage « $it » et sont déjà actifs." },
    wizNenhum = "Aucun bouton n'a été défini. Touchez Recommencer pour réessayer.",
    avisoVersaoPro = "Débloqué uniquement dans la version Pro",
    ok = "OK",
    controleConectado = { "Connectée : $it" },
    jaPareado = { "Appareil appairé ($it)" },
    detalheLayoutDica = { "Actuelle : $it. Xbox, PlayStation, Nintendo, Mega Drive..." },
    temaNomes = {
        when (it) {
            // Light and dark are Jour and Nuit, following the day and night wording of the
            // Portuguese table.
            ModoTema.SISTEMA -> "Suivre le téléphone"
            ModoTema.CLARO -> "Jour"
            ModoTema.ESCURO -> "Nuit"
        }
    },
    consolesDescricoes = {
        when (it) {
            // Here too the XBOX_360 description begins with the word for unavailable, with a space
            // before the colon as elsewhere in this table.
            Console.ANDROID -> "Téléphone ou tablette Android"
            Console.ANDROID_TV -> "TV ou box avec Android TV / Google TV"
            Console.PC -> "Windows (fonctionne aussi sous Linux et Mac)"
            Console.XBOX_360 -> "Indisponible : la Xbox 360 utilise une radio sans fil propre à Microsoft (pas le Bluetooth) et exige la puce de sécurité de la manette officielle"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // The button letters and the names Select, Start and Mode are copied unchanged; only
            // the joining words are French.
            Layout.XBOX -> "Classique PC : A B X Y, gâchettes et deux sticks"
            Layout.GBA -> "Croix, A, B, L, R, Select et Start"
            Layout.GB -> "Croix, A, B, Select et Start"
            Layout.SNES -> "Croix, A B X Y colorés, L, R, Select et Start"
            Layout.MEGA_DRIVE -> "6 boutons : A B C et X Y Z, Start et Mode"
            Layout.PS1 -> "Manette d'origine : △ ○ ✕ □, L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2 et 3 : deux sticks, L3, R3 et bouton PS"
            Layout.N64 -> "Stick, A, B, boutons C, Z, L et R"
        }
    },
    txtEscolherLayoutControle = "Choisir la disposition de la manette",
    txtCalibrarCentro = "Calibrer le centre",
    txtCalibrarAmplitude = "Calibrer l'amplitude",
    txtRestaurar = "Réinitialiser",
    txtStickEsquerdo = "Stick gauche",
    txtStickDireito = "Stick droit",
    txtGatilhos = "Gâchettes (LT / RT)",
    txtPontoAcionamento = "Point d'activation",
    txtPontoAcionamentoDica = "La gâchette compte comme appuyée au-delà de ce point (boutons, macros et turbo). Plus bas = réponse plus rapide.",
    txtCalibrarDica = "Calibrer le centre : relâchez les sticks et touchez le bouton.\nCalibrer l'amplitude : tournez les deux sticks jusqu'au bord pendant 6 secondes.",
    txtZonaMorta = "Zone morte (anti-drift)",
    txtCurvaResposta = "Courbe de réponse",
    txtInverterVertical = "Inverser l'axe vertical",
    txtApertado = "APPUYÉ",
    txtSolteSticks = "Relâchez les deux sticks...",
    txtCentroCalibrado = "Centre calibré !",
    txtAmplitudeCalibrada = "Amplitude calibrée !",
    txtRotacioneAmplitude = { seg -> "Tournez les deux sticks jusqu'au bord... $seg s" },
    txtCentroEscala = "Centre %.2f / %.2f   \u2022   Amplitude %.2f / %.2f",
    txtDuplicar = "Dupliquer",
    txtRenomear = "Renommer",
    txtApagar = "Supprimer",
    txtRestaurarPadroes = "Rétablir par défaut",
    txtEixoDestaqueAviso = "Appuyez sur un bouton de la manette pour surligner sa ligne.",
    txtTurboTitulo = "Turbo",
    txtMarcadosCima = "Les boutons cochés s'appuient et se relâchent tout seuls tant que vous les maintenez.",
    txtVelocidadeTurbo = "Vitesse",
    txtSaidaTitulo = "Sortie de la manette",
    txtRenomearPresetTitulo = "Renommer le préréglage",
    txtSemAcao = "Aucune action",
    txtApagada = "(supprimée)",
    txtNenhum = "Aucune",
    txtPadrao = "Par défaut",
    txtTurboPorSegundo = { n -> "$n par seconde" },
    txtNomeBotao = { "Bouton $it" },
    txtNomeMacro = { "Macro : $it" },
    txtCopia = { "$it (copie)" },
    rotuloEntrada = {
        when (it) {
            // LS and RS read Clic du stick gauche and droit, matching txtStickEsquerdo and
            // txtStickDireito, so a stick has the same name in calibration and in the input
            // labels.
            EntradaFisica.A -> "A (bouton du bas)"
            EntradaFisica.B -> "B (bouton de droite)"
            EntradaFisica.X -> "X (bouton de gauche)"
            EntradaFisica.Y -> "Y (bouton du haut)"
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            EntradaFisica.LS -> "Clic du stick gauche"
            EntradaFisica.RS -> "Clic du stick droit"
            EntradaFisica.SELECT -> "Select / View"
            EntradaFisica.START -> "Start / Menu"
            EntradaFisica.HOME -> "Home"
            // CAPTURA uses Partage as its second name, in line with the sharing wording of the
            // English and Spanish tables rather than the Portuguese Print.
            EntradaFisica.CAPTURA -> "Capture / Partage"
            EntradaFisica.CIMA -> "Croix ↑"
            EntradaFisica.BAIXO -> "Croix ↓"
            EntradaFisica.ESQUERDA -> "Croix ←"
            EntradaFisica.DIREITA -> "Croix →"
            EntradaFisica.EXTRA1 -> "Bouton supplémentaire 1"
            EntradaFisica.EXTRA2 -> "Bouton supplémentaire 2"
        }
    },
    txtTituloMacros = "Macros enregistrées",
    txtDicaMacros = "Touchez ▶ pour tester. Pour la déclencher depuis la manette physique, associez la macro à un bouton dans Préréglages.",
    txtSemMacro = "Aucune macro pour l'instant.",
    txtGravarTitulo = "Enregistrer depuis la manette",
    txtGravarDica = "Touchez Enregistrer, faites la séquence sur la manette (ou à l'écran) et touchez Arrêter.",
    txtParar = "■  Arrêter et enregistrer",
    txtGravar = "●  Enregistrer",
    txtMontarTitulo = "Créer pas à pas",
    txtNomeMacroCampo = "Nom de la macro",
    txtBotoesEstePasso = "Boutons de cette étape (aucun = pause)",
    txtDuracaoCampo = "Durée",
    txtAdicionarPasso = "Ajouter une étape",
    txtRemoverPasso = "Retirer l'étape",
    txtSalvarMacro = "Enregistrer la macro",
    txtTestar = "Tester",
    txtPausaListaVazia = "pause",
    txtGravacaoPadrao = { n -> "Enregistrement $n" },
    txtMacroPadrao = { n -> "Macro $n" },
    txtMacroResumo = "%d étapes • %.1f s"
)

/**
 * Japanese table. Kana and kanji count as identifier letters in Kotlin templates, so a value
 * directly followed by one needs braces. "残り${seg}秒" gives "... 残り6秒" for 6L, while "$seg秒" would
 * name a variable seg秒 and fail to compile; "毎秒${n}回" works the same way. Full-width punctuation
 * such as ：, ）and 」 ends a name without braces. formatar(txtMacroResumo, 4, 2.5) gives "4 手順 • 2.5
 * 秒" when the locale writes a decimal point.
 */
val JAPONES = Textos(
    locale = Idioma.JA.locale,
    salvar = "保存",
    cancelar = "キャンセル",
    voltar = "戻る",
    configuracoes = "設定",
    boasVindasDe = "ようこそ",
    nomeApp = "Sitri Pad",
    intro = "スマートフォンと物理コントローラーを、Android・テレビ・PC用のワイヤレスコントローラーとして使えます。",
    idioma = "言語",
    comecar = "開始",
    escolherLayout = "レイアウトを選ぶ",
    controleFisicoInicio = { if (it != null) "物理コントローラー：$it" else "物理コントローラー：未検出" },
    conectarEm = { "接続先：$it" },
    layoutAtivo = { "レイアウト：$it" },
    organizar = "配置",
    organizarDica = "ボタンを好きな場所にドラッグしてください",
    restaurarPadrao = "初期配置に戻す",
    concluir = "完了",
    miraPorMovimento = "モーションエイム",
    desconectar = "切断",
    parearOutro = "別の機器とペアリング",
    parear = "ペアリング",
    controleFisicoTela = { if (it != null) "物理コントローラー：$it" else "物理コントローラーなし（画面を使用）" },
    conectarA = { "$it に接続" },
    statusBt = {
        when (it) {
            // The in-progress states end in 中 plus the shared ellipsis, and CONECTADO uses a
            // completed form, matching the in-progress versus final split of the other tables.
            ConexaoBluetooth.Status.DESLIGADO -> "未接続"
            ConexaoBluetooth.Status.PREPARANDO -> "Bluetoothを準備中..."
            ConexaoBluetooth.Status.AGUARDANDO -> "ペアリング待ち"
            ConexaoBluetooth.Status.CONECTANDO -> "接続中..."
            ConexaoBluetooth.Status.CONECTADO -> "接続済み"
            ConexaoBluetooth.Status.ERRO -> "エラー"
        }
    },
    avisoNinguemPareou = "1分以内にペアリングされませんでした。いつでも再試行できます。",
    avisoNaoEncontrouAparelho = "1分以内に機器が見つかりませんでした。電源とBluetoothはオンですか？",
    avisoPareamentoIncompleto = "機器のペアリングが完了しませんでした。SYNCで再試行してください。",
    avisoAparelhoDesconectou = "機器が切断されました。SYNCをタップして再接続してください。",
    avisoSemBluetoothAparelho = "このスマートフォンにはBluetoothがありません",
    avisoPermissaoBluetooth = "接続するにはBluetooth（付近のデバイス）を許可してください",
    avisoBluetoothDesligado = "スマートフォンのBluetoothをオンにして再試行してください",
    avisoSemHidDevice = "このスマートフォンはBluetoothコントローラーモード（HID Device）に対応していません",
    avisoRegistroRecusado = "Bluetoothがコントローラーの登録を拒否しました。他のコントローラーアプリを閉じて再試行してください",
    avisoBluetoothDesligadoConectar = "接続するにはBluetoothをオンにする必要があります",
    pareando = { "$it を探しています..." },
    passoParear = { console, celular ->
        when (console) {
            // The argument sits in 「 」 brackets. passoParear(Console.ANDROID, "My phone") ends
            // with 「My phone」を選択. The closing bracket is not an identifier letter, so $celular
            // needs no braces.
            Console.ANDROID -> "スマートフォン／タブレットで：設定 → Bluetooth → 新しいデバイスとペア設定 → 「$celular」を選択"
            Console.ANDROID_TV -> "テレビで：設定 → リモコンとアクセサリ → アクセサリを追加 → 「$celular」を選択"
            Console.PC -> "PCで：設定 → Bluetoothとデバイス → デバイスの追加 → Bluetooth → 「$celular」を選択"
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "コントローラー動作中：$it" },
    secControleAtivo = "コントローラー動作中",
    secControleFisico = "物理コントローラー",
    semControleDetectado = "コントローラーが検出されません",
    dicaControle = "Androidが認識するコントローラーなら使えます：USB-Cに接続するか、スマートフォンのBluetoothでペアリングしてください。コントローラーがなければ画面のボタンを使えます。",
    secConectarEm = "接続先",
    semAparelhoPareado = "ペアリング済みの機器はまだありません。コントローラー画面の「ペアリング」（またはSYNC）を使ってください。",
    esquecerAparelho = "この機器の登録を解除",
    secAparencia = "外観",
    girosc = "ジャイロスコープ",
    giroscDica = "スマートフォンを回したり傾けたりすると右スティックが動きます（エイムに最適）",
    semGiroscopio = "このスマートフォンにはジャイロスコープがありません：オプションは無効です",
    sensibilidade = "感度",
    inverterHorizontal = "左右を反転",
    inverterVertical = "上下を反転",
    detalheAjustesControle = "コントローラーの調整",
    detalheLayoutControle = "コントローラーのレイアウト",
    detalheCalibracao = "キャリブレーション",
    detalheCalibracaoDica = "スティックとトリガーの中心・範囲・デッドゾーン",
    detalhePresetsTurbo = "プリセットとターボ",
    detalhePresetsDica = "どの物理ボタンをどの仮想ボタンにするか",
    detalheMacros = "マクロ",
    detalheMacrosDica = "記録または手順ごとに作成したボタン操作",
    secSobre = "このアプリについて",
    versao = { "バージョン $it" },
    creditoDev = "開発者",
    avisoFuturo = "PS3、Xbox、Switchなどへの対応に向けて全力で取り組んでいます。今後のアップデートをお楽しみに！",
    wizTit1 = "物理コントローラーを設定",
    wizInst1 = "画面で点滅しているボタンをコントローラーで押してください",
    ctrlDirectional = "十字キー",
    custProgresso = { atual, total -> "ボタン $atual / $total" },
    custPrompt = "コントローラーで押してください：",
    custPular = "スキップ",
    custDesfazer = "元に戻す",
    custReiniciar = "最初からやり直す",
    wizJaDefinido = { "そのボタンはすでに $it に割り当てられています。別のボタンを押してください。" },
    wizPulou = { "時間切れ：$it をスキップしました。" },
    wizSemFisico = "ボタンを設定するには物理コントローラー（USB-CまたはBluetooth）を接続してください。",
    wiz2Feito = "すべてのボタンを設定しました！",
    wiz2Inst = "最後にテストします：画面で点滅しているボタンをコントローラーで押してください。",
    wiz2Comecar = "最終テストを開始",
    wiz2Tit = "最終テスト",
    wizErrou = { if (it != null) "そのボタンは $it です。もう一度押してください。" else "そのボタンは割り当てられていません。もう一度押してください。" },
    wizSucesso1 = "コントローラーの設定が完了しました！",
    wizSucesso2 = { "ボタンはプリセット「$it」に保存され、すでに有効です。" },
    wizNenhum = "ボタンが1つも設定されませんでした。「最初からやり直す」をタップしてください。",
    avisoVersaoPro = "Pro版でのみ利用できます",
    ok = "OK",
    controleConectado = { "接続中：$it" },
    jaPareado = { "ペアリング済みの機器（$it）" },
    detalheLayoutDica = { "現在：$it。Xbox、PlayStation、任天堂、メガドライブ..." },
    temaNomes = {
        when (it) {
            // Light and dark are named with the words for light and dark, not day and night as in
            // the Portuguese, English, Spanish and French tables.
            ModoTema.SISTEMA -> "端末の設定に従う"
            ModoTema.CLARO -> "ライト"
            ModoTema.ESCURO -> "ダーク"
        }
    },
    consolesDescricoes = {
        when (it) {
            // A full-width slash and full-width parentheses are used here, where the other tables,
            // apart from Chinese, use ASCII ones.
            Console.ANDROID -> "Androidスマートフォンまたはタブレット"
            Console.ANDROID_TV -> "Android TV／Google TV搭載のテレビやボックス"
            Console.PC -> "Windows（LinuxやMacでも動作）"
            Console.XBOX_360 -> "利用不可：Xbox 360はMicrosoft独自の無線方式（Bluetoothではない）を使い、純正コントローラーのセキュリティチップが必要です"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // Select, Start and Mode are written in katakana, unlike the Chinese table, which
            // keeps them in Latin letters; items are joined with the ideographic comma 、.
            Layout.XBOX -> "PCの定番：A B X Y、トリガー、スティック2本"
            Layout.GBA -> "十字キー、A、B、L、R、セレクト、スタート"
            Layout.GB -> "十字キー、A、B、セレクト、スタート"
            Layout.SNES -> "十字キー、カラーのA B X Y、L、R、セレクト、スタート"
            Layout.MEGA_DRIVE -> "6ボタン：A B C と X Y Z、スタート、モード"
            Layout.PS1 -> "オリジナルのコントローラー：△ ○ ✕ □、L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2・3：スティック2本、L3、R3、PSボタン"
            Layout.N64 -> "スティック、A、B、Cボタン、Z、L、R"
        }
    },
    txtEscolherLayoutControle = "コントローラーのレイアウトを選ぶ",
    txtCalibrarCentro = "中心を調整",
    txtCalibrarAmplitude = "範囲を調整",
    txtRestaurar = "リセット",
    txtStickEsquerdo = "左スティック",
    txtStickDireito = "右スティック",
    txtGatilhos = "トリガー（LT / RT）",
    txtPontoAcionamento = "反応位置",
    txtPontoAcionamentoDica = "この位置を超えるとトリガーが押された扱いになります（ボタン・マクロ・ターボに適用）。低いほど反応が速くなります。",
    txtCalibrarDica = "中心の調整：スティックから指を離してボタンをタップ。\n範囲の調整：6秒間、両方のスティックを端まで回してください。",
    txtZonaMorta = "デッドゾーン（ドリフト対策）",
    txtCurvaResposta = "反応カーブ",
    txtInverterVertical = "上下の軸を反転",
    txtApertado = "押下中",
    txtSolteSticks = "両方のスティックから指を離してください...",
    txtCentroCalibrado = "中心を調整しました！",
    txtAmplitudeCalibrada = "範囲を調整しました！",
    txtRotacioneAmplitude = { seg -> "両方のスティックを端まで回してください... 残り${seg}秒" },
    txtCentroEscala = "中心 %.2f / %.2f   •   範囲 %.2f / %.2f",
    txtDuplicar = "複製",
    txtRenomear = "名前を変更",
    txtApagar = "削除",
    txtRestaurarPadroes = "初期設定に戻す",
    txtEixoDestaqueAviso = "コントローラーのボタンを押すと、その行が強調表示されます。",
    txtTurboTitulo = "ターボ",
    txtMarcadosCima = "チェックしたボタンは、押している間自動で連打されます。",
    txtVelocidadeTurbo = "速度",
    txtSaidaTitulo = "コントローラーの出力",
    txtRenomearPresetTitulo = "プリセット名を変更",
    txtSemAcao = "操作なし",
    txtApagada = "（削除済み）",
    txtNenhum = "なし",
    txtPadrao = "標準",
    txtTurboPorSegundo = { n -> "毎秒${n}回" },
    txtNomeBotao = { "ボタン $it" },
    txtNomeMacro = { "マクロ：$it" },
    txtCopia = { "$it（コピー）" },
    rotuloEntrada = {
        when (it) {
            // Face-button positions use 下, 右, 左 and 上 inside full-width parentheses, keeping the
            // shared pairing of A bottom, B right, X left, Y top.
            EntradaFisica.A -> "A（下のボタン）"
            EntradaFisica.B -> "B（右のボタン）"
            EntradaFisica.X -> "X（左のボタン）"
            EntradaFisica.Y -> "Y（上のボタン）"
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            EntradaFisica.LS -> "左スティック押し込み"
            EntradaFisica.RS -> "右スティック押し込み"
            // SELECT and START are both fully translated here, with a full-width slash; every
            // other table keeps at least the Latin Select and Start.
            EntradaFisica.SELECT -> "セレクト／ビュー"
            EntradaFisica.START -> "スタート／メニュー"
            EntradaFisica.HOME -> "ホーム"
            EntradaFisica.CAPTURA -> "キャプチャー／共有"
            EntradaFisica.CIMA -> "十字キー ↑"
            EntradaFisica.BAIXO -> "十字キー ↓"
            EntradaFisica.ESQUERDA -> "十字キー ←"
            EntradaFisica.DIREITA -> "十字キー →"
            EntradaFisica.EXTRA1 -> "追加ボタン 1"
            EntradaFisica.EXTRA2 -> "追加ボタン 2"
        }
    },
    txtTituloMacros = "保存したマクロ",
    txtDicaMacros = "▶をタップしてテスト。物理コントローラーから実行するには、プリセットでボタンに割り当ててください。",
    txtSemMacro = "マクロはまだありません。",
    txtGravarTitulo = "コントローラーで記録",
    txtGravarDica = "「記録」をタップし、コントローラー（または画面）で操作してから「停止」をタップしてください。",
    txtParar = "■  停止して保存",
    txtGravar = "●  記録",
    txtMontarTitulo = "手順ごとに作成",
    txtNomeMacroCampo = "マクロ名",
    txtBotoesEstePasso = "この手順のボタン（なし＝待機）",
    txtDuracaoCampo = "長さ",
    txtAdicionarPasso = "手順を追加",
    txtRemoverPasso = "手順を削除",
    txtSalvarMacro = "マクロを保存",
    txtTestar = "テスト",
    txtPausaListaVazia = "待機",
    txtGravacaoPadrao = { n -> "記録 $n" },
    txtMacroPadrao = { n -> "マクロ $n" },
    txtMacroResumo = "%d 手順 • %.1f 秒"
)

/**
 * The same identifier rule applies to Chinese characters. Each interpolation here is followed by a
 * space (as in "每秒 $n 次" and "已分配给 $it。") or by punctuation such as “ ” or ）, so no braces are
 * needed. If a character is joined directly to a name, braces become required. ok is the
 * local word for confirm, not the Latin "OK" the other languages use.
 */
val CHINES = Textos(
    locale = Idioma.ZH.locale,
    salvar = "保存",
    cancelar = "取消",
    voltar = "返回",
    configuracoes = "设置",
    boasVindasDe = "欢迎使用",
    nomeApp = "Sitri Pad",
    intro = "把手机和实体手柄当作 Android、电视或电脑的无线手柄使用。",
    idioma = "语言",
    comecar = "开始",
    escolherLayout = "选择布局",
    controleFisicoInicio = { if (it != null) "实体手柄：$it" else "实体手柄：未检测到" },
    conectarEm = { "连接到：$it" },
    layoutAtivo = { "布局：$it" },
    organizar = "调整布局",
    organizarDica = "把按键拖到任意位置",
    restaurarPadrao = "恢复默认",
    concluir = "完成",
    miraPorMovimento = "体感瞄准",
    desconectar = "断开连接",
    parearOutro = "配对其他设备",
    parear = "配对",
    controleFisicoTela = { if (it != null) "实体手柄：$it" else "未检测到实体手柄（请使用屏幕按键）" },
    conectarA = { "连接到 $it" },
    statusBt = {
        when (it) {
            // The in-progress states begin with 正在 and end with the shared ellipsis. The other
            // four are short final labels.
            ConexaoBluetooth.Status.DESLIGADO -> "未连接"
            ConexaoBluetooth.Status.PREPARANDO -> "正在准备蓝牙..."
            ConexaoBluetooth.Status.AGUARDANDO -> "等待配对"
            ConexaoBluetooth.Status.CONECTANDO -> "正在连接..."
            ConexaoBluetooth.Status.CONECTADO -> "已连接"
            ConexaoBluetooth.Status.ERRO -> "错误"
        }
    },
    avisoNinguemPareou = "1 分钟内没有设备配对。可以随时重试。",
    avisoNaoEncontrouAparelho = "1 分钟内未找到设备。设备是否已开机并打开蓝牙？",
    avisoPareamentoIncompleto = "设备未完成配对。请通过 SYNC 重试。",
    avisoAparelhoDesconectou = "设备已断开。点按 SYNC 重新连接。",
    avisoSemBluetoothAparelho = "此手机没有蓝牙",
    avisoPermissaoBluetooth = "请允许蓝牙（附近的设备）权限以进行连接",
    avisoBluetoothDesligado = "请打开手机蓝牙后重试",
    avisoSemHidDevice = "此手机不支持蓝牙手柄模式（HID Device）",
    avisoRegistroRecusado = "蓝牙拒绝注册手柄。请关闭其他手柄应用后重试",
    avisoBluetoothDesligadoConectar = "需要打开蓝牙才能连接",
    pareando = { "正在查找 $it..." },
    passoParear = { console, celular ->
        when (console) {
            // The argument sits in curly quotes. passoParear(Console.PC, "我的手机") ends with
            // 选择“我的手机”, and the closing quote ends the name without braces.
            Console.ANDROID -> "在手机/平板上：设置 → 蓝牙 → 配对新设备 → 选择“$celular”"
            Console.ANDROID_TV -> "在电视上：设置 → 遥控器和配件 → 添加配件 → 选择“$celular”"
            Console.PC -> "在电脑上：设置 → 蓝牙和其他设备 → 添加设备 → 蓝牙 → 选择“$celular”"
            Console.XBOX_360 -> ""
        }
    },
    ativo = { "手柄运行中：$it" },
    secControleAtivo = "手柄运行中",
    secControleFisico = "实体手柄",
    semControleDetectado = "未检测到手柄",
    dicaControle = "支持 Android 能识别的任何手柄：插入 USB-C，或通过手机蓝牙配对。没有手柄时，可以使用屏幕按键。",
    secConectarEm = "连接到",
    semAparelhoPareado = "尚未配对任何设备。请在手柄界面点按“配对”（或 SYNC）。",
    esquecerAparelho = "忘记此设备",
    secAparencia = "外观",
    girosc = "陀螺仪",
    giroscDica = "转动和倾斜手机即可移动右摇杆（适合瞄准）",
    semGiroscopio = "此手机没有陀螺仪：选项不可用",
    sensibilidade = "灵敏度",
    inverterHorizontal = "水平反转",
    inverterVertical = "垂直反转",
    detalheAjustesControle = "手柄设置",
    detalheLayoutControle = "手柄布局",
    detalheCalibracao = "校准",
    detalheCalibracaoDica = "摇杆和扳机的中心、范围与死区",
    detalhePresetsTurbo = "预设和连发",
    detalhePresetsDica = "哪个实体按键对应哪个虚拟按键",
    detalheMacros = "宏",
    detalheMacrosDica = "录制或逐步创建的按键序列",
    secSobre = "关于",
    versao = { "版本 $it" },
    creditoDev = "开发者",
    avisoFuturo = "我正在努力加入对 PS3、Xbox、Switch 等更多平台的支持。敬请期待后续更新！",
    wizTit1 = "设置实体手柄",
    wizInst1 = "在手柄上按下屏幕上闪烁的按键",
    ctrlDirectional = "十字键",
    custProgresso = { atual, total -> "第 $atual / $total 个按键" },
    custPrompt = "请在手柄上按：",
    custPular = "跳过",
    custDesfazer = "撤销",
    custReiniciar = "重新开始",
    wizJaDefinido = { "该按键已分配给 $it。请按其他按键。" },
    wizPulou = { "时间到：已跳过 $it。" },
    wizSemFisico = "请连接实体手柄（USB-C 或蓝牙）以设置按键。",
    wiz2Feito = "所有按键已设置！",
    wiz2Inst = "现在进行最终测试：在手柄上按下屏幕上闪烁的按键。",
    wiz2Comecar = "开始最终测试",
    wiz2Tit = "最终测试",
    wizErrou = { if (it != null) "该按键是 $it。请重试。" else "该按键未分配。请重试。" },
    wizSucesso1 = "手柄设置成功！",
    wizSucesso2 = { "按键已保存到预设“$it”，并已启用。" },
    wizNenhum = "没有设置任何按键。点按“重新开始”再试一次。",
    avisoVersaoPro = "仅在 Pro 版中解锁",
    ok = "确定",
    controleConectado = { "已连接：$it" },
    jaPareado = { "已配对的设备（$it）" },
    detalheLayoutDica = { "当前：$it。Xbox、PlayStation、任天堂、世嘉 MD..." },
    temaNomes = {
        when (it) {
            // SISTEMA is described as following the system, where the Portuguese, English, Spanish
            // and French tables name the phone, and Japanese names the device's settings.
            ModoTema.SISTEMA -> "跟随系统"
            ModoTema.CLARO -> "浅色"
            ModoTema.ESCURO -> "深色"
        }
    },
    consolesDescricoes = {
        when (it) {
            // An ASCII space separates Latin words from Chinese text, as throughout this table,
            // for example around Android and before units such as 分钟.
            Console.ANDROID -> "Android 手机或平板"
            Console.ANDROID_TV -> "搭载 Android TV / Google TV 的电视或盒子"
            Console.PC -> "Windows（也适用于 Linux 和 Mac）"
            Console.XBOX_360 -> "不可用：Xbox 360 使用微软专有的无线技术（不是蓝牙），并且需要官方手柄的安全芯片"
        }
    },
    layoutsDescricoes = {
        when (it) {
            // Select, Start and Mode stay in Latin letters, unlike the Japanese katakana; items
            // are joined with the ideographic comma 、.
            Layout.XBOX -> "经典电脑手柄：A B X Y、扳机和两个摇杆"
            Layout.GBA -> "十字键、A、B、L、R、Select 和 Start"
            Layout.GB -> "十字键、A、B、Select 和 Start"
            Layout.SNES -> "十字键、彩色 A B X Y、L、R、Select 和 Start"
            Layout.MEGA_DRIVE -> "6 键：A B C 和 X Y Z、Start 和 Mode"
            Layout.PS1 -> "原版手柄：△ ○ ✕ □、L1 L2 R1 R2"
            Layout.PS2 -> "DualShock 2 和 3：两个摇杆、L3、R3 和 PS 键"
            Layout.N64 -> "摇杆、A、B、C 键、Z、L 和 R"
        }
    },
    txtEscolherLayoutControle = "选择手柄布局",
    txtCalibrarCentro = "校准中心",
    txtCalibrarAmplitude = "校准范围",
    txtRestaurar = "重置",
    txtStickEsquerdo = "左摇杆",
    txtStickDireito = "右摇杆",
    txtGatilhos = "扳机（LT / RT）",
    txtPontoAcionamento = "触发点",
    txtPontoAcionamentoDica = "扳机超过此位置即视为按下（适用于按键、宏和连发）。越低反应越快。",
    txtCalibrarDica = "校准中心：松开摇杆并点按按钮。\n校准范围：在 6 秒内把两个摇杆转到最边缘。",
    txtZonaMorta = "死区（防漂移）",
    txtCurvaResposta = "响应曲线",
    txtInverterVertical = "反转垂直轴",
    txtApertado = "已按下",
    txtSolteSticks = "请松开两个摇杆...",
    txtCentroCalibrado = "中心已校准！",
    txtAmplitudeCalibrada = "范围已校准！",
    txtRotacioneAmplitude = { seg -> "把两个摇杆转到最边缘... 还剩 ${seg} 秒" },
    txtCentroEscala = "中心 %.2f / %.2f   •   范围 %.2f / %.2f",
    txtDuplicar = "复制",
    txtRenomear = "重命名",
    txtApagar = "删除",
    txtRestaurarPadroes = "恢复默认",
    txtEixoDestaqueAviso = "按下手柄上的按键即可高亮对应行。",
    txtTurboTitulo = "连发",
    txtMarcadosCima = "勾选的按键在按住时会自动连续按下和松开。",
    txtVelocidadeTurbo = "速度",
    txtSaidaTitulo = "手柄输出",
    txtRenomearPresetTitulo = "重命名预设",
    txtSemAcao = "无操作",
    txtApagada = "（已删除）",
    txtNenhum = "无",
    txtPadrao = "默认",
    txtTurboPorSegundo = { n -> "每秒 $n 次" },
    txtNomeBotao = { "按键 $it" },
    txtNomeMacro = { "宏：$it" },
    txtCopia = { "$it（副本）" },
    rotuloEntrada = {
        when (it) {
            // LS and RS read 左摇杆按下 and 右摇杆按下, reusing 摇杆, the word txtStickEsquerdo and
            // txtStickDireito use, so a stick is named alike across calibration and input labels.
            EntradaFisica.A -> "A（下方按键）"
            EntradaFisica.B -> "B（右侧按键）"
            EntradaFisica.X -> "X（左侧按键）"
            EntradaFisica.Y -> "Y（上方按键）"
            EntradaFisica.LB -> "LB"
            EntradaFisica.RB -> "RB"
            EntradaFisica.LT -> "LT"
            EntradaFisica.RT -> "RT"
            EntradaFisica.LS -> "左摇杆按下"
            EntradaFisica.RS -> "右摇杆按下"
            // SELECT and START keep the Latin word and translate only the second name, joined by
            // an ASCII slash with spaces on both sides.
            EntradaFisica.SELECT -> "Select / 视图"
            EntradaFisica.START -> "Start / 菜单"
            EntradaFisica.HOME -> "主页"
            EntradaFisica.CAPTURA -> "截图 / 分享"
            EntradaFisica.CIMA -> "十字键 ↑"
            EntradaFisica.BAIXO -> "十字键 ↓"
            EntradaFisica.ESQUERDA -> "十字键 ←"
            EntradaFisica.DIREITA -> "十字键 →"
            EntradaFisica.EXTRA1 -> "额外按键 1"
            EntradaFisica.EXTRA2 -> "额外按键 2"
        }
    },
    txtTituloMacros = "已保存的宏",
    txtDicaMacros = "点按 ▶ 测试。要用实体手柄触发，请在预设中把宏分配给一个按键。",
    txtSemMacro = "还没有宏。",
    txtGravarTitulo = "用手柄录制",
    txtGravarDica = "点按“录制”，在手柄（或屏幕）上完成操作，然后点按“停止”。",
    txtParar = "■  停止并保存",
    txtGravar = "●  录制",
    txtMontarTitulo = "逐步创建",
    txtNomeMacroCampo = "宏名称",
    txtBotoesEstePasso = "此步骤的按键（无＝暂停）",
    txtDuracaoCampo = "时长",
    txtAdicionarPasso = "添加步骤",
    txtRemoverPasso = "删除步骤",
    txtSalvarMacro = "保存宏",
    txtTestar = "测试",
    txtPausaListaVazia = "暂停",
    txtGravacaoPadrao = { n -> "录制 $n" },
    txtMacroPadrao = { n -> "宏 $n" },
    txtMacroResumo = "%d 步 • %.1f 秒"
)
