package androidx.datastore.preferences.protobuf

import android.content.Context
import app.ads.nativeui.toPx

/**
 * The app's dp-to-pixel conversion under the name the ad style mappers call it by: [h] turns a
 * remote size in dp into whole pixels for [context]'s display (see toPx).
 */
object Z_2 {
    @JvmStatic
    fun h(value: Float, context: Context): Int = value.toPx(context)

    /** Kotlin's check of a parameter declared non-null ([name]), as compiled code makes it. */
    @JvmStatic
    fun u(value: kotlin.Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }
}

/** [Z_2.h] called on the size itself, as AdPlaceConfigMapper does. */
fun Float.h(context: Context): Int = Z_2.h(this, context)
