/*
 * Maps a list index to the key computed for the macro there.
 */
package com.milato.ui

import com.milato.nucleo.Macro

class TelaMacrosItemKey(private val key: (Macro) -> Any, private val items: List<Macro>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items.get(index))
}
