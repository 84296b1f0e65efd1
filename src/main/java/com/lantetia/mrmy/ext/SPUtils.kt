package com.lantetia.mrmy.ext

import android.content.Context
import android.content.SharedPreferences
import com.lantetia.mrmy.app.App

/**
 * The app's own settings, such as the user's consent ("agree"), in its SharedPreferences.
 */
object SPUtils {
    private val preferences: SharedPreferences
        get() = App.instance().getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
