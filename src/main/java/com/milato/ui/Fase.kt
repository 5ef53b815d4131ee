package com.milato.ui

// ---------------------------------------------------------------------------
// Estado geral do fluxo
// ---------------------------------------------------------------------------
enum class Fase { MAPEANDO, PRONTO_TESTE, TESTANDO, SUCESSO }
