package w0

import androidx.media3.common.util.Log

/** media3's logging (androidx.media3.common.util.Log). */
object o_2 {
    /** Logs an error with its throwable. */
    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable?) = Log.e(tag, message, throwable)
}
