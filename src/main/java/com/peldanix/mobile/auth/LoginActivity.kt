package com.peldanix.mobile.auth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.peldanix.mobile.MainActivity
import com.peldanix.mobile.R
import com.peldanix.mobile.data.api.ApiClient
import com.peldanix.mobile.data.local.TokenManager
import com.peldanix.mobile.data.model.LoginRequest
import com.peldanix.mobile.databinding.ActivityLoginBinding
import com.peldanix.mobile.utils.LocaleHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { login() }
        binding.tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        LocaleHelper.setupLanguagePicker(this, binding.spinnerLoginLanguage, binding.btnApplyLoginLanguage)
    }

    private fun login() {
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.email_password_required, Toast.LENGTH_SHORT).show()
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val api = ApiClient.create(this@LoginActivity)
                val response = api.login(LoginRequest(email, password, Build.MODEL))
                binding.progressBar.visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    val tokenManager = TokenManager(this@LoginActivity)
                    tokenManager.saveToken(body.token)
                    tokenManager.saveUserName(body.user.name)
                    // Main takes Login's place, so Back from it leaves the app.
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                } else {
                    Toast.makeText(this@LoginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this@LoginActivity, e.message ?: getString(R.string.network_error), Toast.LENGTH_LONG).show()
            }
        }
    }
}
