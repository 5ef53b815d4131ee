package com.milato.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Verde de "conectado" e de etapa concluída. */
val verdeConectado = Color(0xFF2E9E4F)

/** Âmbar dos avisos. */
val amareloAviso = Color(0xFFE0A100)

/** O tema do app, claro ou escuro. */
@Composable
fun TemaControle(escuro: Boolean, conteudo: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (escuro) {
            darkColorScheme(primary = Color(0xFF8AB4FF), secondary = Color(0xFF7FD6B0))
        } else {
            lightColorScheme(primary = Color(0xFF2F6BDA), secondary = Color(0xFF13896A))
        },
        content = conteudo,
    )
}
