/*
 * Hosts the signed-in part of the app: one activity that swaps fragments into a single container
 * as the user taps five bottom tabs, and highlights the chosen tab's label. On creation it sends a
 * user with no stored token to the login screen and stops there. Otherwise it asks for
 * notification permission, then fetches the messaging token and posts it to the backend in a
 * coroutine tied to the activity's lifecycle. A notification tap arrives through the launch intent
 * or onNewIntent, and a "screen" extra of "history" opens the wallet tab. Each tab switch calls
 * replaceFragment and then setSelectedTab, so the fragment shown and the highlighted label change
 * together.
 */
package com.peldanix.mobile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.peldanix.mobile.auth.LoginActivity
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.databinding.ActivityMainBinding
import com.peldanix.mobile.fragments.AccountFragment
import com.peldanix.mobile.fragments.DashboardFragment
import com.peldanix.mobile.fragments.EarnFragment
import com.peldanix.mobile.fragments.WalletFragment
import com.peldanix.mobile.fragments.WithdrawFragment
import com.peldanix.mobile.utils.LocaleHelper
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var tokenManager: TokenManager

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before any resources are read makes this activity's strings
        // and layouts follow the locale that LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tokenManager = TokenManager(this)

        // 🔒 Foydalanuvchi login bo'lmagan bo‘lsa
        val token = tokenManager.getToken()
        // A null, empty or whitespace-only token counts as logged out; finish() drops this
        // activity so Back cannot return to it, and return stops the rest of onCreate.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // 🔔 Notification permission + FCM
        requestNotificationPermissionIfNeeded()
        // Runs on every creation that has a token, including recreation after a configuration
        // change, so the same token can be posted more than once.
        sendFcmTokenToServer()

        // ===== TAB CLICK LISTENERS =====
        setupTabs()

        // ===== DEFAULT PAGE (FIRST OPEN) =====
        if (savedInstanceState == null) {
            // This runs only on a fresh start, because after recreation the fragment manager
            // restores the previous fragment. Notification navigation runs after it, so a
            // "history" extra replaces this default Dashboard.
            replaceFragment(DashboardFragment())
            setSelectedTab(binding.tabDashboard, binding.txtDashboard)
        }

        // 🔔 Notification click navigation - handle intent (first launch + new intent)
        if (savedInstanceState == null) handleNotificationNavigation(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent means later calls to getIntent() see the latest notification
        // rather than the one that first launched the activity.
        setIntent(intent)
        handleNotificationNavigation(intent)
    }

    // ===============================
    // TABS SETUP
    // ===============================
    private fun setupTabs() {
        // Each tap builds a new fragment instance, so tapping the current tab again rebuilds it
        // instead of reusing it.
        binding.tabEarn.setOnClickListener {
            replaceFragment(EarnFragment())
            setSelectedTab(binding.tabEarn, binding.txtEarn)
        }

        binding.tabWithdraw.setOnClickListener {
            replaceFragment(WithdrawFragment())
            setSelectedTab(binding.tabWithdraw, binding.txtWithdraw)
        }

        binding.tabDashboard.setOnClickListener {
            replaceFragment(DashboardFragment())
            setSelectedTab(binding.tabDashboard, binding.txtDashboard)
        }

        binding.tabHistory.setOnClickListener {
            replaceFragment(WalletFragment())
            setSelectedTab(binding.tabHistory, binding.txtHistory)
        }

        binding.tabAccount.setOnClickListener {
            replaceFragment(AccountFragment())
            setSelectedTab(binding.tabAccount, binding.txtAccount)
        }
    }

    // ===============================
    // NOTIFICATION NAVIGATION
    // ===============================
    private fun handleNotificationNavigation(intent: Intent?) {
        // A missing intent or missing extra returns here; any screen value other than "history"
        // matches no branch and changes nothing.
        val screen = intent?.getStringExtra("screen") ?: return

        when (screen) {
            "history" -> {
                replaceFragment(WalletFragment())
                setSelectedTab(binding.tabHistory, binding.txtHistory)
            }
        }
    }

    // ===============================
    // PERMISSION (Android 13+)
    // ===============================
    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS became a runtime permission in API 33, so older devices need no
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

            if (!granted) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
            }
        }
    }

    // ===============================
    // FCM TOKEN TO BACKEND
    // ===============================
    private fun sendFcmTokenToServer() {
        // The token arrives asynchronously, and lifecycleScope cancels the upload if the activity
        // is destroyed first.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            lifecycleScope.launch {
                try {
                    // Errors from building the client or from the request are swallowed, so a
                    // failed upload is only retried on a later onCreate.
                    val api = ApiClient.create(this@MainActivity)
                    val payload = mapOf(
                        "token" to token,
                        "device_type" to "android"
                    )
                    api.saveFcmToken(payload)
                } catch (_: Exception) {
                    // silent fail
                }
            }
        }
    }

    // ===============================
    // FRAGMENT REPLACE
    // ===============================
    private fun replaceFragment(fragment: Fragment) {
        // replace removes the current fragment from fragmentContainer, and with no back stack
        // entry, Back leaves the activity instead of stepping through tabs.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    // ===============================
    // TAB UI SYNC
    // ===============================
    private fun setSelectedTab(selectedTab: LinearLayout, selectedText: TextView) {
        // resetTabs first paints all five labels white, so only the selected label keeps the
        // highlight colour.
        resetTabs()
        selectedText.setTextColor(Color.parseColor("#FFD54F"))
    }

    private fun resetTabs() {
        binding.txtEarn.setTextColor(Color.WHITE)
        binding.txtWithdraw.setTextColor(Color.WHITE)
        binding.txtDashboard.setTextColor(Color.WHITE)
        binding.txtHistory.setTextColor(Color.WHITE)
        binding.txtAccount.setTextColor(Color.WHITE)
    }
}
