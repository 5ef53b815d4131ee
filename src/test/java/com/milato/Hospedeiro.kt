package com.milato

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's host, not a test: Robolectric starts the app from its manifest (App, MainActivity)
 * with the stand-ins of stubs/ in place, lets the opening run out and writes the screen to
 * target/tela.png. README: mvn -q test -Dtest=Hospedeiro -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Hospedeiro {
    @Test
    fun abrir() {
        prepararBluetooth()
        val atividade = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val raiz = atividade.window.decorView
        val tela = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        raiz.draw(Canvas(tela))
        File("target/tela.png").outputStream().use { tela.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
