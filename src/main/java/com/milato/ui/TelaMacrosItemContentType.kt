/*
 * Maps a list index to the content type of the macro at that position.
 */
package com.milato.ui

import com.milato.nucleo.Macro

class TelaMacrosItemContentType(private val contentType: (Macro) -> Any?, private val items: List<Macro>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
