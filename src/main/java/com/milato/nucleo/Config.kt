package com.milato.nucleo

/** Configuração salva do usuário. */
data class Config(
    val idioma: Idioma = Idioma.EN,
    val tema: ModoTema = ModoTema.SISTEMA,
    val console: Console = Console.ANDROID,
    /** Controle por giroscópio. */
    val giroscopio: Boolean = false,
    val giroSensibilidade: Float = 1f,
    val giroInverterHorizontal: Boolean = false,
    val giroInverterVertical: Boolean = false,
    /** Preset de perfil ativo. */
    val presetAtivo: String = PresetsPadrao.PADRAO,
    /** Layout do pad. */
    val layout: Layout = Layout.XBOX,
    /** Posições personalizadas dos elementos do pad, por chave. */
    val posicoes: Map<String, Pair<Float, Float>> = emptyMap(),
    /** Host guardado por console. */
    val hosts: Map<Console, String> = emptyMap(),
    /** Nome do host guardado por console. */
    val nomesHosts: Map<Console, String> = emptyMap(),
    val calibracao: Calibracao = Calibracao(),
    /** Entradas físicas extras, por chave numérica. */
    val extras: Map<Int, EntradaFisica> = emptyMap(),
)
