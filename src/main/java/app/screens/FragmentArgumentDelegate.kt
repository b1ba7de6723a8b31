/*
 * Property delegate that keeps a fragment's values in its arguments Bundle under the property's
 * name; setValue creates the Bundle when the fragment has none.
 */
package app.screens

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KProperty

class FragmentArgumentDelegate {

    /**
     * Null arguments or a missing key end in IllegalStateException; the cast to T is unchecked, so
     * a value of the wrong type fails only where it is used.
     */
    operator fun <T : Any> getValue(thisRef: Any, property: KProperty<*>): T {
        val key = property.name
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return (thisRef as Fragment).arguments?.get(key) as? T
            ?: error("Property ${property.name} could not be read")
    }

    operator fun <T : Any> setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val fragment = thisRef as Fragment
        val args = fragment.arguments ?: Bundle().also(fragment::setArguments)
        val key = property.name
        // Branch order matters: a Bundle is Parcelable, so it is matched before the Parcelable
        // branch, and a value that is both Parcelable and Serializable is stored as Parcelable.
        when (value) {
            is Boolean -> args.putBoolean(key, value)
            is Byte -> args.putByte(key, value)
            is ByteArray -> args.putByteArray(key, value)
            is Char -> args.putChar(key, value)
            is CharArray -> args.putCharArray(key, value)
            is Short -> args.putShort(key, value)
            is Int -> args.putInt(key, value)
            is Long -> args.putLong(key, value)
            is Float -> args.putFloat(key, value)
            is CharSequence -> args.putCharSequence(key, value)
            is String -> args.putString(key, value)
            is Bundle -> args.putBundle(key, value)
            is Parcelable -> args.putParcelable(key, value)
            is Serializable -> args.putSerializable(key, value)
            else -> error("Type of property $key is not supported")
        }
    }
}
