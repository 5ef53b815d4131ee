/*
 * Builds the app's root screen. It reads the saved configuration to choose the dark or light theme
 * and the language of the texts, then shows one screen at a time, chosen by a saved Tela value.
 * Navigation goes through abrir, which pushes the current screen onto a saved stack before
 * switching, and voltarAnterior, which pops that stack. On top of the screen it draws the opening
 * until that finishes, and a dialog while Edicao.avisoPro is true.
 */
package com.milato.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.milato.nucleo.Edicao
import com.milato.nucleo.Idioma
import com.milato.nucleo.ModoTema
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos

/** Textos na língua escolhida nas Configurações; padrão inglês. */
val LocalTextos = staticCompositionLocalOf { Textos.de(Idioma.EN) }

@Composable
fun AppControle(acoes: AcoesSistema) {
    // The config is collected as state, so a change to the theme or language recomposes everything
    // below with the new values.
    val config by Nucleo.repo.config.collectAsStateWithLifecycle()
    // With SISTEMA, the theme follows the device's dark-mode setting and changes when that setting
    // changes.
    val escuro = when (config.tema) {
        ModoTema.CLARO -> false
        ModoTema.ESCURO -> true
        ModoTema.SISTEMA -> isSystemInDarkTheme()
    }
    TemaControle(escuro) {
        // Everything inside, including the Pro dialog further down, reads the texts for
        // config.idioma instead of the English default.
        CompositionLocalProvider(LocalTextos provides Textos.de(config.idioma)) {
        // The current screen is saved state, so it survives rotation together with the stack
        // below.
        var tela by rememberSaveable { mutableStateOf(Tela.BOAS_VINDAS) }
        // Histórico interno para cada tela voltar ao seu lugar de origem.
        val pilha = rememberSaveable(
            saver = listSaver(save = { it.toList() }, restore = { it.toMutableStateList() })
        ) { mutableStateListOf<Tela>() }

        // Example: from BOAS_VINDAS, opening CONTROLE and then CONFIG leaves the stack as
        // [BOAS_VINDAS, CONTROLE] with CONFIG on screen. Opening the same screen twice pushes it
        // twice.
        fun abrir(destino: Tela) {
            pilha.add(tela)
            tela = destino
        }

        fun voltarAnterior() {
            // Going back from CONFIG pops CONTROLE, and going back again pops BOAS_VINDAS. An
            // empty stack falls back to BOAS_VINDAS.
            tela = if (pilha.isNotEmpty()) pilha.removeAt(pilha.lastIndex) else Tela.BOAS_VINDAS
        }

        // Botão Voltar do sistema: pilha interna primeiro; só na tela inicial o Voltar segue para o sistema.
        BackHandler(enabled = tela != Tela.BOAS_VINDAS) { voltarAnterior() }

        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            val pad = Modifier
                .fillMaxSize()
                // Margem de segurança: mantém o conteúdo fora das barras e recortes do sistema.
                .safeDrawingPadding()
            // Each branch gets the same padded modifier, and every screen except BOAS_VINDAS gets
            // voltarAnterior as its back action.
            when (tela) {
                Tela.BOAS_VINDAS -> TelaBoasVindas(
                    aoAbrirControle = { abrir(Tela.CONTROLE) },
                    aoAbrirLayouts = { abrir(Tela.LAYOUTS) },
                    aoAbrirConfig = { abrir(Tela.CONFIG) },
                    modifier = pad
                )
                Tela.LAYOUTS -> TelaLayouts(
                    aoVoltar = { voltarAnterior() },
                    aoAbrirMapeamento = { abrir(Tela.MAPEAMENTO) },
                    modifier = pad
                )
                Tela.MAPEAMENTO -> TelaMapeamento(
                    aoVoltar = { voltarAnterior() },
                    modifier = pad
                )
                Tela.CONTROLE -> TelaControle(
                    acoes = acoes,
                    aoVoltar = { voltarAnterior() },
                    aoConfig = { abrir(Tela.CONFIG) },
                    modifier = pad
                )
                // TelaConfig passes its own destination to abrir. In this function, that is the
                // only route to CALIBRACAO, PRESETS and MACROS.
                Tela.CONFIG -> TelaConfig(
                    aoVoltar = { voltarAnterior() },
                    aoAbrir = { abrir(it) },
                    modifier = pad
                )
                Tela.CALIBRACAO -> TelaCalibracao(
                    aoVoltar = { voltarAnterior() },
                    modifier = pad
                )
                Tela.PRESETS -> TelaPresets(
                    aoVoltar = { voltarAnterior() },
                    modifier = pad
                )
                Tela.MACROS -> TelaMacros(
                    aoVoltar = { voltarAnterior() },
                    modifier = pad
                )
            }
        }

        // Abertura do Sitri: aparece ao abrir o app até ela chamar aoTerminar.
        val mostrarAbertura = rememberSaveable { mutableStateOf(true) }
        // The flag is saved, so once aoTerminar runs the opening is not replayed after rotation.
        if (mostrarAbertura.value) {
            // It is drawn after the Surface, so it covers whichever screen is active. Clearing the
            // flag removes it for good.
            AberturaSitri(aoTerminar = { mostrarAbertura.value = false })
        }

        // Aviso dos recursos exclusivos da edição Pro.
        val avisoPro by Edicao.avisoPro.collectAsStateWithLifecycle()
        // The flag is a shared state read here. Both dismissing the dialog and pressing OK set it
        // back to false, which hides the dialog.
        if (avisoPro) {
            // The texts are read inside the provider, so the title and the button use the chosen
            // language.
            val textos = LocalTextos.current
            AlertDialog(
                onDismissRequest = { Edicao.avisoPro.value = false },
                confirmButton = {
                    TextButton(
                        onClick = { Edicao.avisoPro.value = false }
                    ) { Text(textos.ok) }
                },
                icon = { Text("🔒") },
                title = {
                    Text(
                        textos.avisoVersaoPro,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
        } // CompositionLocalProvider de idioma
    }
}
