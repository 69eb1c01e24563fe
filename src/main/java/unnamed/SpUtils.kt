/*
 * Reads and writes the app's private preferences file named app. The file is fetched through
 * App.instance on each access, so App's onCreate must already have run.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.evravio.wallpaper.mrbzdd.App

/**
 * The app's SharedPreferences.
 */
object SpUtils {
    private val preferences: SharedPreferences
        get() = App.instance.getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * Stores a Boolean, Int, Long, Float or String by the value's type.
     */
    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = preferences.edit()
        // A value of any other type writes nothing, though apply still runs.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
        }
        editor.apply()
    }

    fun putInt(key: String, value: Int) = put(key, value)

    /**
     * Missing keys read as 0 here and as null in getString.
     */
    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getString(key: String): String? = preferences.getString(key, null)
}
