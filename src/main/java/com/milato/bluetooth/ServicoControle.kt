package com.milato.bluetooth

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.ServiceCompat
import com.milato.MainActivity
import com.milato.R
import com.milato.nucleo.Nucleo
import com.milato.nucleo.Textos

/**
 * Mantém a conexão Bluetooth viva com o app em segundo plano: roda em primeiro plano com uma
 * notificação e conduz a ConexaoBluetooth no pedido com que foi iniciado ("parear" ou
 * "conectar"). Ao parar, encerra o enlace.
 */
class ServicoControle : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val t = Textos.atuais()
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CANAL, t.secControleAtivo, NotificationManager.IMPORTANCE_LOW)
        )
        val abrirApp = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val notificacao = Notification.Builder(this, CANAL)
            .setSmallIcon(R.drawable.ic_notificacao)
            .setContentTitle(t.nomeApp)
            .setContentText(t.ativo(Nucleo.repo.config.value.console.nome))
            .setContentIntent(abrirApp)
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(this, ID_NOTIFICACAO, notificacao, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        Nucleo.conexao.iniciar(intent?.action ?: "conectar")
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Nucleo.conexao.encerrar()
        super.onDestroy()
    }

    companion object {
        private const val CANAL = "controle_ativo"
        private const val ID_NOTIFICACAO = 1

        /** Sobe o serviço com o pedido "parear" ou "conectar". */
        fun iniciar(contexto: Context, acao: String) {
            contexto.startForegroundService(Intent(contexto, ServicoControle::class.java).setAction(acao))
        }

        fun parar(contexto: Context) {
            contexto.stopService(Intent(contexto, ServicoControle::class.java))
        }
    }
}
