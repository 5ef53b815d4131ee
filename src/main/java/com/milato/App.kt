package com.milato

import android.app.Application
import com.milato.nucleo.Nucleo

/** Inicia o núcleo assim que o app abre. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs before any activity is created, so the core is ready when MainActivity reads it.
        Nucleo.iniciar(this)
    }
}
