/*
 * Backs a property with one SharedPreferences entry. The type of the default value picks the typed
 * getter and putter, so the property's type and its default must agree. Any other default type
 * throws IllegalStateException on the first read or write. The preferences and the key are fetched
 * again on every access, so each read sees the value stored at that moment.
 */
package app.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in [preferences] under the key that [keyOf] gives for it, read back as
 * [default] until it is first written. Boolean, Int, Long, Float and String values are stored.
 */
class PreferenceDelegate<T>(
    private val preferences: () -> SharedPreferences,
    private val keyOf: (KProperty<*>) -> String,
    private val default: T,
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val prefs = preferences()
        val key = keyOf(property)
        // A null default matches no branch and throws as well.
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is String -> prefs.getString(key, default)
            else -> error("Type of preference $key is not supported")
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val key = keyOf(property)
        // The first apply is Kotlin's scope function on the editor; the trailing apply() commits
        // the edit asynchronously.
        preferences().edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> error("Type of preference $key is not supported")
            }
        }.apply()
    }
}
