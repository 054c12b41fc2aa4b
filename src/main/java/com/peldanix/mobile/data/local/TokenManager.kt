/*
 * Keeps the login token and user name in private shared preferences; getters return null until a
 * value is saved, and clear wipes every key.
 */
package com.peldanix.mobile.data.local

import android.content.Context

class TokenManager(context: Context) {

    private val prefs = context.getSharedPreferences("peldanix_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_TOKEN = "auth_token"
        private const val KEY_NAME = "user_name"
    }

    /**
     * apply changes the in-memory value at once and writes to disk later.
     */
    fun saveToken(token: String) = prefs.edit().putString(KEY_TOKEN, token).apply()
    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)
    fun saveUserName(name: String) = prefs.edit().putString(KEY_NAME, name).apply()
    fun getUserName(): String? = prefs.getString(KEY_NAME, null)
    fun clear() = prefs.edit().clear().apply()
}
