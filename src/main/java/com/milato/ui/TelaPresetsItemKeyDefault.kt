/*
 * Returns null for any argument, ignoring the item it is given.
 */
package com.milato.ui

object TelaPresetsItemKeyDefault : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
