/*
 * Sets up every test with a fresh backend on a port the system picks, the app's ApiClient pointed
 * at it, and helpers that drive activities on Robolectric's main looper. Subclasses log in through
 * TokenManager before starting MainActivity. They then fill and click views with the Activity
 * extensions, and poll with waitUntil for results that arrive from network threads.
 */
package com.peldanix.mobile

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldanix.backend.BackendStandIn
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.local.TokenManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app under Robolectric against the backend stand-in, started on a free port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendStandIn
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port, so no two tests clash; baseUrl reads the port
        // actually bound.
        backend = BackendStandIn(0)
        // Set before any activity is built, so the app's requests reach this backend.
        ApiClient.baseUrl = backend.baseUrl
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e } // a crash fails the test
    }

    @After
    fun stopBackend() = backend.stop()

    /** Alice, registered elsewhere, logged in on this device. */
    fun logIn() {
        // The token has to be saved before startMain, since MainActivity hands over to
        // LoginActivity when no token is saved.
        TokenManager(app).saveToken(backend.signUp("Alice", EMAIL, PASSWORD))
        TokenManager(app).saveUserName("Alice")
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets the main looper run, as the device would, until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // Polls for at most 10 s: idle runs what network threads posted to the main looper, and
        // the sleep gives those threads time to answer.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun text(id: Int): String = app.getString(id)

    /** Every text, or hint where there is none, shown below the view, one line each. */
    fun texts(view: View): String = when (view) {
        is TextView -> view.text.ifEmpty { view.hint ?: "" }.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
        else -> ""
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    fun Activity.textOf(id: Int) = view<TextView>(id).text.toString()

    /** Clicks the view and lets the main looper run what the click posted. */
    fun Activity.click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        const val EMAIL = "alice@example.com"
        const val PASSWORD = "secret1"
    }
}
