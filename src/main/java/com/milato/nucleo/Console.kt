package com.milato.nucleo

/**
 * O aparelho do usuário. Cada um tem um jeito DIFERENTE de parear.
 */
enum class Console(
    val nome: String,
    val disponivel: Boolean,
    val descricao: String,
    /** Frase curta do caminho de menus para parear com o celular. */
    private val passos: String,
) {
    /**
     * Every non-empty passos ends in "escolha", so the appended quoted phone name completes the
     * sentence: instrucaoPareamento("Meu celular") gives "… → escolha \"Meu celular\"".
     */
    ANDROID(
        nome = "Android",
        disponivel = true,
        descricao = "Celular ou tablet Android",
        passos = "No celular/tablet: Configurações → Bluetooth → Parear novo dispositivo → escolha",
    ),
    ANDROID_TV(
        nome = "Android TV",
        disponivel = true,
        descricao = "TV ou TV Box com Android TV / Google TV",
        passos = "Na TV: Configurações → Controles remotos e acessórios → Adicionar acessório → escolha",
    ),
    PC(
        nome = "PC",
        disponivel = true,
        descricao = "Windows (também funciona em Linux e Mac)",
        passos = "No PC: Configurações → Bluetooth e dispositivos → Adicionar dispositivo → Bluetooth → escolha",
    ),
    /**
     * With passos empty, instrucaoPareamento here yields only a space and the quoted phone name,
     * with no menu path; disponivel is false.
     */
    XBOX_360(
        nome = "Xbox 360",
        disponivel = false,
        descricao = "Indisponível: o Xbox 360 usa um rádio sem fio próprio da Microsoft " +
            "(não é Bluetooth) e exige o chip de segurança do controle oficial",
        passos = "",
    );

    /** Instrução de pareamento: o caminho de menus seguido do nome do celular. */
    fun instrucaoPareamento(nomeCelular: String) = "$passos \"$nomeCelular\""
}
