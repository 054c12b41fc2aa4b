/*
 * Drives the app's screens end to end, one test per user task, from the gate on a saved token to
 * support tickets. Each test first seeds the backend directly through signUp, credit or approve.
 * It then builds activities, fills fields and clicks, and asserts on toasts, shown texts, started
 * intents and the fragment in R.id.fragmentContainer. A check that needs a server reply goes
 * through waitUntil. A check the app makes before sending anything reads the toast right after the
 * click.
 */
package com.peldanix.mobile

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.peldanix.mobile.auth.LoginActivity
import com.peldanix.mobile.auth.RegisterActivity
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.fragments.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One test a job, through the app's screens against the backend stand-in. */
class JobsTest : AppTest() {

    /**
     * Idles first so pending fragment transactions commit, then requires the given label alone to
     * be #FFD54F and every other tab label white.
     */
    private fun assertShown(main: MainActivity, fragment: Class<*>, label: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
        for (id in listOf(R.id.txtEarn, R.id.txtWithdraw, R.id.txtDashboard, R.id.txtHistory, R.id.txtAccount)) {
            assertEquals(if (id == label) Color.parseColor("#FFD54F") else Color.WHITE, main.view<android.widget.TextView>(id).currentTextColor)
        }
    }

    private fun Activity.fill(vararg fields: Pair<Int, String>) = fields.forEach { (id, value) -> view<EditText>(id).setText(value) }

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next start after
     * the last one checked.
     */
    private fun assertStarted(from: Activity, activity: Class<*>) =
        assertEquals(activity.name, shadowOf(from).nextStartedActivity.component!!.className)

    @Test
    fun startOpensLoginWithoutTokenElseHighlightedDashboardAndTabsShowTheirScreens() {
        // Nothing is saved yet, so MainActivity finishes itself and starts LoginActivity.
        val gated = startMain()
        assertTrue(gated.isFinishing)
        assertStarted(gated, LoginActivity::class.java)
        logIn()
        val main = startMain()
        assertShown(main, DashboardFragment::class.java, R.id.txtDashboard)

        // mapOf keeps insertion order, so Dashboard is clicked last, after it has been left.
        mapOf(
            R.id.tabEarn to EarnFragment::class.java, R.id.tabWithdraw to WithdrawFragment::class.java,
            R.id.tabHistory to WalletFragment::class.java, R.id.tabAccount to AccountFragment::class.java,
            R.id.tabDashboard to DashboardFragment::class.java
        ).forEach { (tab, fragment) ->
            main.click(tab)
            // The second child of each tab is taken as its label, and its id must be the one
            // highlighted.
            assertShown(main, fragment, main.view<LinearLayout>(tab).getChildAt(1).id)
        }
    }

    @Test
    fun loginRefusesEmptyFieldAndWrongPasswordThenSavesTokenAndName() {
        backend.signUp("Alice", EMAIL, PASSWORD)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The padded email stays in the field through the later successful login; the backend's
        // text() trims it either way.
        login.fill(R.id.etEmail to " $EMAIL ")
        login.click(R.id.btnLogin)
        // Read straight after the click: the empty password is refused before any request goes
        // out.
        assertEquals(text(R.string.email_password_required), toast())
        login.fill(R.id.etPassword to "wrong")
        login.click(R.id.btnLogin)
        // The backend answers 401 and the toast comes only after that reply, hence waitUntil.
        waitUntil { toast() == text(R.string.login_failed) }
        assertNull(TokenManager(app).getToken())

        login.fill(R.id.etPassword to PASSWORD)
        login.click(R.id.btnLogin)
        waitUntil { login.isFinishing }
        assertEquals("Alice", TokenManager(app).getUserName())
        assertStarted(login, MainActivity::class.java)
    }

    @Test
    fun registerFromLoginRefusesEmptyFieldAndTakenEmailThenLogsIn() {
        backend.signUp("Alice", EMAIL, PASSWORD)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.tvRegister)
        // Built from the intent Login started, as the device would start it.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        register.fill(R.id.etName to "Bob", R.id.etEmail to EMAIL, R.id.etPassword to "pass123")
        register.click(R.id.btnRegister)
        // Password confirmation is still empty here.
        assertEquals(text(R.string.all_fields_required), toast())
        register.fill(R.id.etPasswordConfirmation to "pass123")
        register.click(R.id.btnRegister)
        // With all fields filled and the passwords matching, the backend's taken-email check is
        // what refuses, and its message follows the app's prefix.
        waitUntil { toast() == "Registration failed: The email has already been taken." }

        register.fill(R.id.etEmail to "bob@example.com")
        register.click(R.id.btnRegister)
        // The saved name shows that registration logged Bob in without a separate login.
        waitUntil { TokenManager(app).getUserName() == "Bob" }
        assertStarted(register, MainActivity::class.java)
        register.click(R.id.tvLogin)
        assertTrue(register.isFinishing)
    }

    @Test
    fun languageAlreadySelectedIsSaidAndArabicShowsLoginAndMainInArabic() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The spinner starts on the language in use, so applying it changes nothing.
        login.get().click(R.id.btnApplyLoginLanguage)
        assertEquals(text(R.string.language_already_selected), toast())

        // Index 1 is taken as Arabic, which the texts checked next bear out.
        login.get().view<Spinner>(R.id.spinnerLoginLanguage).setSelection(1)
        login.get().click(R.id.btnApplyLoginLanguage)
        assertEquals("مرحباً بعودتك", login.get().textOf(R.id.tvTitle))
        // Arabic also turns the layout right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.get().window.decorView.layoutDirection)
        logIn()
        // The choice outlasts the activity: a MainActivity started later shows its tab labels in
        // Arabic.
        assertEquals("الرئيسية", startMain().textOf(R.id.txtDashboard))
    }

    @Test
    fun pushTokenIsSentAndNotificationOpensHistoryOnLaunchAndWhenRunning() {
        logIn()
        // The "screen" extra set to "history" is what opens WalletFragment under the History
        // label.
        val intent = Intent(app, MainActivity::class.java).putExtra("screen", "history")
        val launched = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertShown(launched, WalletFragment::class.java, R.id.txtHistory)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(launched).lastRequestedPermission.requestedPermissions.single())
        // The token goes up on a background call; device_type is stored by the backend as the app
        // sent it.
        waitUntil { backend.pushToken(EMAIL)?.get("device_type") == "android" }

        val running = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Covers the path where the activity is already running and the notification arrives
        // through onNewIntent.
        running.newIntent(intent)
        assertShown(running.get(), WalletFragment::class.java, R.id.txtHistory)
    }

    @Test
    fun dashboardShowsNameBalanceRecentTransactionsAndTelegram() {
        logIn()
        backend.credit(EMAIL, 100.0, "offery")
        backend.credit(EMAIL, 50.0, "kiwiwall")
        val main = startMain()
        // 150.0 = 100.0 + 50.0.
        waitUntil { main.textOf(R.id.tvPoints) == "150.0 points" }
        assertEquals("Welcome, Alice!", main.textOf(R.id.tvWelcome))
        // 0.15 = 150 / 1000, at the 1000 points per USD rate the withdraw screen shows, rounded to
        // cents by the backend.
        assertEquals("USD balance: $0.15", main.textOf(R.id.tvUsd))
        // Newest first, as the backend lists them; the date lines are dropped because they follow
        // the clock.
        assertEquals(listOf("+50.0 points", "Platform: kiwiwall", "+100.0 points", "Platform: offery"),
            texts(main.view(R.id.historyContainer)).lines().filterNot { it.startsWith("Date: 20") })
        main.click(R.id.btnTelegram)
        assertEquals(text(R.string.telegram), shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun earnListsPlatformsAndOffersThatOpenTheirLinksOrSayTheyHaveNone() {
        logIn()
        val main = startMain()
        main.click(R.id.tabEarn)
        val platforms = main.view<LinearLayout>(R.id.platformsContainer)
        val offers = main.view<LinearLayout>(R.id.kiwiOffersContainer)
        waitUntil { texts(platforms) == "Offery\nAdlexy\nOfferwall" }
        assertEquals("Install and open the game: 300.0 points\nKiwiWall offer: 120.0 points", texts(offers))

        platforms.getChildAt(0).performClick()
        // user_id=1 because Alice is the first user this backend registered, and it puts her id
        // into the link.
        assertEquals("https://offery.example/wall?user_id=1", shadowOf(main).nextStartedActivity.dataString)
        platforms.getChildAt(2).performClick()
        assertEquals(text(R.string.offerwall_link_not_available), toast())
        offers.getChildAt(1).performClick()
        assertEquals(text(R.string.offer_link_not_available), toast())
    }

    private fun MainActivity.requestWithdrawal(points: String) {
        fill(R.id.etPoints to points, R.id.etAccount to "alice@pay.example")
        click(R.id.btnCreateWithdraw)
    }

    @Test
    fun withdrawChecksInOrderThenAPendingRequestReservesItsPointsAndOnceApprovedReachesHistory() {
        logIn()
        backend.credit(EMAIL, 6000.0, "offery")
        val main = startMain()
        main.click(R.id.tabWithdraw)
        // No request is pending yet, so Available equals Balance.
        waitUntil { main.textOf(R.id.tvWithdrawInfo) == "Balance: 6000.0\nReserved: 0.0\nAvailable: 6000.0\nRate: 1000 points = 1 USD" }
        main.requestWithdrawal("1000")
        // With the spinner still on its first item, the missing method is refused before any other
        // field is looked at.
        assertEquals(text(R.string.please_choose_payout_method), toast())
        main.view<Spinner>(R.id.spinnerMethod).setSelection(1)
        // Choosing a method loads its allowed amounts from the backend.
        waitUntil { main.textOf(R.id.tvAllowedPoints) == "Allowed points: 1000, 5000, 10000" }
        main.requestWithdrawal("")
        assertEquals(text(R.string.all_fields_required), toast())
        main.requestWithdrawal("1e3")
        // "1e3" is refused as a points value even though it reads as 1000 as a double.
        assertEquals(text(R.string.invalid_points_value), toast())
        main.requestWithdrawal("1500")
        // Refused by the app itself, since the backend's message for this case is worded
        // differently.
        assertEquals("Points must be one of: 1000, 5000, 10000", toast())
        main.requestWithdrawal("10000")
        // 10000 is allowed, but 10000 > 6000 available, so only the backend can refuse it.
        waitUntil { toast() == "Not enough available points." }

        main.requestWithdrawal("1000")
        // A pending request reserves its points without booking them: 6000 - 1000 = 5000 available
        // while the balance stays 6000.
        waitUntil { main.textOf(R.id.tvWithdrawInfo).contains("Reserved: 1000.0\nAvailable: 5000.0") }
        // 1.0 USD = 1000 / 1000.
        assertTrue(texts(main.view(R.id.layoutWithdrawList)).startsWith("Method: PayPal\n1000 points = 1.0 USD\nPending"))
        // The first request made gets id 1, and approving it books -1000 to Alice's ledger.
        backend.approve(1)
        // Clicking the tab again reloads the list from the backend.
        main.click(R.id.tabWithdraw)
        waitUntil { texts(main.view(R.id.layoutWithdrawList)).contains("Approved") }
        main.click(R.id.tabHistory)
        waitUntil { texts(main.view(R.id.historyContainer)).contains("Withdrawal\n-1000.0 points\n\nPlatform: Withdrawal approved") }
    }

    @Test
    fun historyShowsBalanceAndACardPerTransaction() {
        logIn()
        backend.credit(EMAIL, 20.5, "kiwiwall")
        val main = startMain()
        main.click(R.id.tabHistory)
        waitUntil { main.textOf(R.id.tvBalancePoints) == "Total balance: 20.5 points" }
        // The ledger source "kiwiwall" is shown as "KiwiWall".
        assertTrue(texts(main.view(R.id.historyContainer)).startsWith("Reward\n+20.5 points\n\nPlatform: KiwiWall\nDate: 20"))
    }

    @Test
    fun accountShowsUserChangesPasswordWithTheServerAndLogsOutOnlyOnYes() {
        logIn()
        val main = startMain()
        main.click(R.id.tabAccount)
        waitUntil { main.textOf(R.id.tvName) == "Alice" && main.textOf(R.id.tvEmail) == EMAIL }

        // The current password is left empty, so the app refuses before sending.
        main.fill(R.id.etNewPassword to "newpass1", R.id.etConfirmPassword to "newpass1")
        main.click(R.id.btnChangePassword)
        assertEquals(text(R.string.all_password_fields_required), toast())
        main.fill(R.id.etCurrentPassword to "wrong")
        main.click(R.id.btnChangePassword)
        // The backend's message is shown as it comes.
        waitUntil { toast() == "The current password is incorrect." }
        main.fill(R.id.etCurrentPassword to PASSWORD)
        main.click(R.id.btnChangePassword)
        // On success the current password field is cleared.
        waitUntil { toast() == "Password updated successfully." && main.textOf(R.id.etCurrentPassword).isEmpty() }

        // The token is checked at the top of each pass, so it is still there after the negative
        // button; only the positive button logs out.
        for (button in listOf(BUTTON_NEGATIVE, BUTTON_POSITIVE)) {
            assertTrue(TokenManager(app).getToken() != null)
            main.click(R.id.btnLogout)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(text(R.string.logout_confirm_message), texts(dialog.findViewById(android.R.id.message)!!))
            dialog.getButton(button).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertNull(TokenManager(app).getToken())
        assertStarted(main, LoginActivity::class.java)
    }

    @Test
    fun supportOpensFromAccountListsAndAddsTickets() {
        logIn()
        val main = startMain()
        main.click(R.id.tabAccount)
        // performClick without idling leaves the support screen's request open while the Account
        // tab replaces it. If its late reply then threw, AppTest's rethrowing handler would fail
        // the test.
        main.view<View>(R.id.btnSupport).performClick()
        main.click(R.id.tabAccount) // before the tickets load
        main.click(R.id.btnSupport)
        waitUntil { main.textOf(R.id.tvTickets) == "No tickets yet" }

        main.click(R.id.btnSendTicket)
        assertEquals("All fields are required", toast())
        main.fill(R.id.etSubject to "Payout late", R.id.etMessage to "Where is my payout?")
        main.click(R.id.btnSendTicket)
        // The first ticket created gets id 1 and starts open.
        waitUntil { main.textOf(R.id.tvTickets).startsWith("ID: 1\nSubject: Payout late\nStatus: open") }
    }
}
