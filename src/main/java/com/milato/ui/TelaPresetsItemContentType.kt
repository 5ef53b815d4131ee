/*
 * Maps a list index to the content type of the physical input at that index.
 */
package com.milato.ui

import com.milato.nucleo.EntradaFisica

class TelaPresetsItemContentType(private val contentType: (EntradaFisica) -> Any?, private val items: List<EntradaFisica>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
