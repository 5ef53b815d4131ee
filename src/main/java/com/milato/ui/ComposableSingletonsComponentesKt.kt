/*
 * Keeps reusable composable lambdas for UI slots: two empty placeholders, a back-arrow icon, and
 * cancel and save labels. The three that show text read LocalTextos when they compose, so their
 * strings come from whatever Textos the nearest provider supplies.
 */
package com.milato.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:ktlint", "KotlinUnusedImport")
object ComposableSingletonsComponentesKt {
    /**
     * Empty RowScope content, for slots that require row content but should render nothing.
     */
    internal val linhaVazia: @Composable RowScope.() -> Unit = {

    }
    internal val vazio: @Composable () -> Unit = {

    }
    /**
     * Unlike the lock and play icons, this icon has a description, so screen readers announce it.
     */
    internal val iconeVoltar: @Composable () -> Unit = {
        val textos = LocalTextos.current
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = textos.voltar,
        )
    }
    /**
     * The RowScope receiver lets this be passed directly as row-style content, such as a button
     * body.
     */
    internal val textoCancelar: @Composable RowScope.() -> Unit = {
        val textos = LocalTextos.current
        Text(text = textos.cancelar)
    }
    internal val textoSalvar: @Composable RowScope.() -> Unit = {
        val textos = LocalTextos.current
        Text(text = textos.salvar)
    }
}
