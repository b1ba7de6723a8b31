/*
 * Formatting helpers for the detail screens. Size and duration are passed on to shared formatters,
 * while image dimensions come from a bounds-only decode that never loads pixels.
 */
package files

import android.graphics.BitmapFactory
import android.util.Size
import app.util.formatSize
import java.io.File

/** What the detail screens show of a file: its size, a video's length, a photo's dimensions. */
object FileUtils {

    /** The size of the file at [path] as people read it ("1.50 KB"); "0 B" when it is missing. */
    fun formatSize(path: String): String = File(path).length().formatSize()

    /** A length in ms as a clock ("m:ss", or "h:mm:ss" from an hour up). */
    fun formatDuration(durationMs: Long): String = formatting.formatDuration(durationMs)

    /** The width and height of the image at [path], read from its header; null when unreadable. */
    fun readMediaInfo(path: String): Size? {
        // inJustDecodeBounds fills in outWidth and outHeight without allocating a bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // A failed decode leaves the sizes at 0 or -1, and this check turns that into null.
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
