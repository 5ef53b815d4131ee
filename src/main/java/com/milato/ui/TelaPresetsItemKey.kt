/*
 * Maps a list index to the key of the physical input stored there.
 */
package com.milato.ui

import com.milato.nucleo.EntradaFisica

class TelaPresetsItemKey(private val key: (EntradaFisica) -> Any, private val items: List<EntradaFisica>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items.get(index))
}
