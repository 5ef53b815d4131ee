/*
 * Provides one shared composable lambda that draws a filled play-arrow icon.
 */
package com.milato.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:ktlint", "KotlinUnusedImport")
object ComposableSingletonsTelaControleKt {
    /**
     * contentDescription is null, so the icon is decorative and any spoken label must come from
     * the surrounding content.
     */
    internal val iconeDisparar: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
        )
    }
}
