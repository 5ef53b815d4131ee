package com.milato.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.milato.nucleo.EstadoControle
import com.milato.nucleo.Layout
import com.milato.nucleo.Nucleo
import com.milato.nucleo.posicoesDo

/** Escolha do layout do pad, com a prévia do escolhido e o caminho para o mapeamento. */
@Composable
fun TelaLayouts(aoVoltar: () -> Unit, aoAbrirMapeamento: () -> Unit, modifier: Modifier = Modifier) {
    val repo = Nucleo.repo
    val config by repo.config.collectAsStateWithLifecycle()
    val t = LocalTextos.current

    Column(modifier) {
        BarraTopo(t.txtEscolherLayoutControle, aoVoltar)
        Row(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            LazyColumn(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(Layout.entries) { layout ->
                    LinhaRadio(
                        titulo = layout.nome,
                        subtitulo = t.layoutsDescricoes(layout),
                        selecionado = config.layout == layout,
                        aoEscolher = { repo.atualizarConfig { it.copy(layout = layout) } },
                    )
                }
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                PreviaLayout(
                    config.layout,
                    EstadoControle(),
                    config.posicoesDo(config.layout),
                    Modifier.fillMaxWidth().aspectRatio(2.2f),
                )
                LinhaNavegacao(t.wizTit1, t.wizInst1, aoAbrir = aoAbrirMapeamento)
            }
        }
    }
}
