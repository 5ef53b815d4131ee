/*
 * Builds the shared repository, Bluetooth connection, gyroscope, gamepad reader and control loop
 * once, from the application context. The repo is assigned before Motor.iniciar, because Motor's
 * tick reads Nucleo.repo.
 */
package com.milato.nucleo

import android.annotation.SuppressLint
import android.content.Context
import com.milato.bluetooth.ConexaoBluetooth

/** Montagem manual: o app inteiro compartilha a mesma instância do controle virtual. */
@SuppressLint("StaticFieldLeak")
object Nucleo {
    private var iniciado = false

    lateinit var conexao: ConexaoBluetooth
        private set
    lateinit var repo: Repositorio
        private set
    val leitor = LeitorGamepad()

    fun iniciar(contexto: Context) {
        // Later calls return at once, so nothing is created or started twice.
        if (iniciado) return
        iniciado = true
        val app = contexto.applicationContext
        repo = Repositorio(app)
        conexao = ConexaoBluetooth(app)
        Giroscopio.iniciar(app)
        leitor.observar(app)
        Motor.iniciar()
    }
}
