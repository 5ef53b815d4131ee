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
     * Empty slot bodies. Passing either one draws nothing.
     */
    internal val `lambda$_1525926019`: @Composable RowScope.() -> Unit = {

    }
    internal val `lambda$1251077824`: @Composable () -> Unit = {

    }
    /**
     * The description is read from LocalTextos during composition, so it follows whatever texts
     * are provided above.
     */
    internal val `lambda$_509226216`: @Composable () -> Unit = {
        val textos = LocalTextos.current
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = textos.voltar,
        )
    }
    /**
     * Button labels also come from LocalTextos rather than fixed strings.
     */
    internal val `lambda$_48251030`: @Composable RowScope.() -> Unit = {
        val textos = LocalTextos.current
        Text(text = textos.cancelar)
    }
    internal val `lambda$_910084632`: @Composable RowScope.() -> Unit = {
        val textos = LocalTextos.current
        Text(text = textos.salvar)
    }
}
