/*
 * An object wrapper so callers write SizeFormatter.formatSize; it adds nothing to formatSize.
 */
package app.format

import app.util.formatSize

/** Byte counts as people read them ("1.50 KB"), under the name the duplicate screen calls. */
object SizeFormatter {
    fun formatSize(bytes: Long): String = bytes.formatSize()
}
