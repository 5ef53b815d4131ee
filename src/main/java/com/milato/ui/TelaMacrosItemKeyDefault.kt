/*
 * Ignores its argument and always returns null, whatever item it receives.
 */
package com.milato.ui

object TelaMacrosItemKeyDefault : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
