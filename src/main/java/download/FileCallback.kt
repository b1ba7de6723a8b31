/*
 * The single callback carries the file itself, already in place.
 */
package download

import java.io.File

/** Told when a downloaded file is in place. */
interface FileCallback {
    fun onFileReady(file: File)
}
