package com.peldanix.mobile

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.peldanix.mobile.auth.LoginActivity
import com.peldanix.mobile.auth.RegisterActivity
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.utils.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AuthTest : AppTest() {

    private fun startLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.logInWith(email: String, password: String) {
        view<EditText>(R.id.etEmail).setText(email)
        view<EditText>(R.id.etPassword).setText(password)
        view<Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun startWithoutTokenOpensLoginAndFinishes() {
        val main = startMain()

        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginSavesTokenAndNameAndOpensMain() {
        backend.signUp("Alice", EMAIL, PASSWORD)
        val login = startLogin()

        login.logInWith(" $EMAIL ", PASSWORD)
        waitUntil { TokenManager(app).getToken() != null }

        assertEquals("Alice", TokenManager(app).getUserName())
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginRefusesEmptyFieldAndWrongPassword() {
        backend.signUp("Alice", EMAIL, PASSWORD)
        val login = startLogin()

        login.logInWith(EMAIL, "")
        assertEquals(text(R.string.email_password_required), toast())

        login.logInWith(EMAIL, "wrong")
        waitForToast(text(R.string.login_failed))
        assertNull(TokenManager(app).getToken())
    }

    @Test
    fun registerFromLoginLogsInAndClearsLogin() {
        val login = startLogin()
        login.view<TextView>(R.id.tvRegister).performClick()
        val intent = shadowOf(login).nextStartedActivity
        val register = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()

        register.view<EditText>(R.id.etName).setText("Bob")
        register.view<EditText>(R.id.etEmail).setText("bob@example.com")
        register.view<EditText>(R.id.etPassword).setText("pass123")
        register.view<EditText>(R.id.etPasswordConfirmation).setText("pass123")
        register.view<Button>(R.id.btnRegister).performClick()
        waitUntil { TokenManager(app).getToken() != null }

        assertEquals("Bob", TokenManager(app).getUserName())
        val main = shadowOf(register).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun registerRefusesEmptyFieldAndTakenEmail() {
        backend.signUp("Alice", EMAIL, PASSWORD)
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.view<EditText>(R.id.etName).setText("Alice")
        register.view<EditText>(R.id.etEmail).setText(EMAIL)
        register.view<EditText>(R.id.etPassword).setText(PASSWORD)

        register.view<Button>(R.id.btnRegister).performClick()
        assertEquals(text(R.string.all_fields_required), toast())

        register.view<EditText>(R.id.etPasswordConfirmation).setText(PASSWORD)
        register.view<Button>(R.id.btnRegister).performClick()
        waitForToast(app.getString(R.string.register_failed, "The email has already been taken."))
        assertNull(TokenManager(app).getToken())

        register.view<TextView>(R.id.tvLogin).performClick()
        assertTrue(register.isFinishing)
    }

    @Test
    fun choosingArabicOnLoginShowsLoginAndMainInArabic() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val applyButton = controller.get().view<Button>(R.id.btnApplyLoginLanguage)

        applyButton.performClick()
        assertEquals(text(R.string.language_already_selected), toast())

        controller.get().view<Spinner>(R.id.spinnerLoginLanguage).setSelection(1)
        applyButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("ar", LocaleHelper.getLanguage(app))
        val login = controller.get()
        assertEquals("سجّل الدخول إلى حسابك", login.view<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.window.decorView.layoutDirection)

        logIn()
        assertEquals("الرئيسية", startMain().view<TextView>(R.id.txtDashboard).text.toString())
    }
}
