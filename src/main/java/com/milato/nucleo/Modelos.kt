/*
 * Converts actions to and from a short prefixed text form. It also reads and edits a Config's
 * per-console host pairing and its per-layout HUD positions, always returning a new copy rather
 * than changing the original.
 */
package com.milato.nucleo

import java.util.UUID

/** Codificação textual de uma [Acao]. */
fun Acao.codificar(): String = when (this) {
    is Acao.Apertar -> "B:${botao.name}"
    is Acao.ExecutarMacro -> "M:$id"
    Acao.Nenhuma -> "-"
}

/**
 * Decoding goes by prefix: "B:" needs an exact Botao name, and an unknown name gives Acao.Nenhuma.
 * Any text after "M:" becomes the macro id as it stands.
 */
fun decodificarAcao(texto: String): Acao = when {
    texto.startsWith("B:") -> Botao.entries.firstOrNull { it.name == texto.substring(2) }
        ?.let { Acao.Apertar(it) } ?: Acao.Nenhuma
    texto.startsWith("M:") -> Acao.ExecutarMacro(texto.substring(2))
    else -> Acao.Nenhuma
}

/** Host pareado pro console ativo (cada console tem o seu). */
val Config.enderecoHost: String? get() = hosts[console]
val Config.nomeHost: String? get() = nomesHosts[console]

/**
 * A null address drops both the host and its name for the active console. Otherwise, a missing
 * name falls back to console.nome.
 */
fun Config.comHost(endereco: String?, nome: String?): Config =
    if (endereco == null) copy(hosts = hosts - console, nomesHosts = nomesHosts - console)
    else copy(
        hosts = hosts + (console to endereco),
        nomesHosts = nomesHosts + (console to (nome ?: console.nome))
    )

/** Posições do HUD guardadas pra um layout específico (sem o prefixo). */
fun Config.posicoesDo(layout: Layout): Map<String, Pair<Float, Float>> =
    posicoes.filterKeys { it.startsWith("${layout.name}/") }
        .mapKeys { it.key.substringAfter('/') }

/**
 * Positions are stored under keys like "LAYOUT/key", so only this layout's entries are replaced
 * and other layouts keep theirs.
 */
fun Config.comPosicoes(layout: Layout, novas: Map<String, Pair<Float, Float>>): Config =
    copy(
        posicoes = posicoes.filterKeys { !it.startsWith("${layout.name}/") } +
            novas.mapKeys { "${layout.name}/${it.key}" }
    )

/**
 * Takes the first 8 characters of a random UUID string.
 */
fun novoId(): String = UUID.randomUUID().toString().take(8)
