// Stand-in for a DataStore internal that the build renamed: a file-backed data store, its state
// holder, and the paths of the files open in this process.
package store

import java.io.File
import products.ProductDetailsSource

class FileStore(private val file: File) {
    @JvmField
    val state: ProductDetailsSource = ProductDetailsSource()

    fun dataFile(): File = file

    companion object {
        @JvmField
        val activeFiles: MutableSet<String> = LinkedHashSet()

        @JvmField
        val activeFilesLock: Any = Any()
    }
}
