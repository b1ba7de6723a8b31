/*
 * Lists the entries directly under the external storage root as a mutable list for the scans to
 * fan out over.
 */
package app.scan

import android.os.Environment
import java.io.File

internal object ExternalRootPathLoader {
    suspend fun load(): MutableList<File> {
        val path: String = Environment.getExternalStorageDirectory().absolutePath
        return FileExtensionsKt.listDirectoryFiles(path).toMutableList()
    }
}
