/*
 * Declares three connection actions (disconnect, reconnect, pair) that callers invoke without
 * depending on how they are carried out.
 */
package com.milato.ui

interface AcoesSistema {
    fun desconectar()
    fun reconectar()
    fun parear()
}
