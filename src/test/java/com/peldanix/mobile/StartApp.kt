/*
 * Runs as a JUnit test only for Robolectric's environment: it starts MainActivity with no saved
 * token, then the LoginActivity it asked for, and prints and draws that screen.
 */
package com.peldanix.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import com.peldanix.mobile.auth.LoginActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, not a test (the README's start command; surefire's default run leaves it out):
 * the launcher activity under Robolectric against the backend stand-in, with nothing saved. Prints
 * the texts of the screen it lands on and saves a screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        // With nothing saved, Main hands over to Login, which comes up as it would on a device.
        val next = shadowOf(startMain()).nextStartedActivity
        // Built from the started intent, so any extras reach Login as they would on a device.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get().window.decorView
        println(texts(screen).lines().filter { it.isNotBlank() }.joinToString("\n"))

        // NATIVE graphics mode makes draw paint real pixels; the decor view's size comes from the
        // layout pass in setup().
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
