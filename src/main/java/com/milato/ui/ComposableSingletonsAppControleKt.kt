/*
 * Holds one shared composable lambda that draws a filled lock icon, kept in an object so every use
 * gets the same instance.
 */
package com.milato.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:ktlint", "KotlinUnusedImport")
object ComposableSingletonsAppControleKt {
    /**
     * contentDescription is null, so accessibility services treat the lock as decorative.
     */
    internal val iconeCadeado: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Lock, contentDescription = null,)
    }
}
