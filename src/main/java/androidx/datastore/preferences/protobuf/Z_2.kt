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
}

/** [Z_2.h] called on the size itself, as AdPlaceConfigMapper does. */
fun Float.h(context: Context): Int = Z_2.h(this, context)
