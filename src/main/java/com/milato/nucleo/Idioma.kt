/*
 * Lists the supported interface languages, each with its name written in that language and the
 * Locale it applies.
 */
package com.milato.nucleo

import java.util.Locale

enum class Idioma(val nomeNativo: String, val locale: Locale) {
    EN("English", Locale.US),
    PT_BR("Português (Brasil)", Locale("pt", "BR")),
    ES("Español", Locale("es", "ES")),
    FR("Français", Locale.FRANCE),
    JA("日本語", Locale.JAPAN),
    ZH("中文（简体）", Locale.SIMPLIFIED_CHINESE),
}
