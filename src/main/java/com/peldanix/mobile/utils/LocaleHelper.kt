package com.peldanix.mobile.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import com.peldanix.mobile.R
import java.util.Locale

/**
 * Keeps the chosen language, English or Arabic, in its own private file and applies it to the
 * contexts that activities wrap.
 */
object LocaleHelper {
    private const val PREFS = "locale_prefs"
    private const val KEY_LANGUAGE = "language"
    // In the order of the language spinners: English, Arabic.
    private val LANGUAGES = listOf("en", "ar")

    fun getLanguage(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "en") ?: "en"

    /** A context configured with the saved language; Arabic is laid out right to left. */
    fun wrap(context: Context): Context {
        val locale = Locale(getLanguage(context))
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Fills a language spinner, showing the current language. Applying the current one only says
     * so; another one is saved and the activity is recreated in it.
     */
    fun setupLanguagePicker(activity: Activity, spinner: Spinner, applyButton: Button) {
        spinner.adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_spinner_dropdown_item,
            listOf(activity.getString(R.string.language_english), activity.getString(R.string.language_arabic))
        )
        spinner.setSelection(LANGUAGES.indexOf(getLanguage(activity)))
        applyButton.setOnClickListener {
            val language = LANGUAGES[spinner.selectedItemPosition]
            if (language == getLanguage(activity)) {
                Toast.makeText(activity, R.string.language_already_selected, Toast.LENGTH_SHORT).show()
            } else {
                activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
                activity.recreate()
            }
        }
    }
}
