package app.scan

import android.content.Context
import app.files.getExternalStorageVolumes
import app.files.listChildFiles
import java.io.File

/** The file helpers of app.files under the name the scan's walks call them by. */
object FileExtensionsKt {
    /** The entries of the directory at [path]; empty when it is no directory. */
    fun listDirectoryFiles(path: String): List<File> = path.listChildFiles()

    /** The paths of the device's storage volumes. */
    fun storagePaths(context: Context): List<String> = context.getExternalStorageVolumes()
}
