/*
 * Removes a known shared-storage root from paths before they are shown.
 */
package formatting

import android.os.Environment

/** A path as the user reads it: without the shared storage's root ("/DCIM/a.jpg"). */
fun shortenPath(path: String): String {
    for (root in listOf(Environment.getExternalStorageDirectory().path, "/storage/emulated/0")) {
        // Matching on "root/" keeps "/storage/emulated/01/x" from matching "/storage/emulated/0";
        // the leading slash of the rest stays.
        if (path.startsWith("$root/")) return path.removePrefix(root)
    }
    return path
}

fun String.formatPath(): String = shortenPath(this)
