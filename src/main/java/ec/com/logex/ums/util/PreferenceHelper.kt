package ec.com.logex.ums.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences, written as prefs["key"] = value and read as
 * prefs["key", default].
 */
@Suppress("DEPRECATION")
object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    // A null value removes the key, so a later read gets its default.
    operator fun SharedPreferences.set(key: String, value: Any?) {
        val editor = edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
        editor.apply()
    }

    @JvmName("setIn")
    fun set(prefs: SharedPreferences, key: String, value: Any?) = prefs.set(key, value)

    operator fun SharedPreferences.get(key: String, defaultValue: String): String =
        getString(key, defaultValue) ?: defaultValue
}
