/*
 * A callable that takes one album of a given kind out of a shared album list, or makes an empty
 * one when the list has none. It removes every album of that kind from the list and returns a
 * copy. The hidden-files branch leaves the list without that album. The all-files branch appends
 * the copy, so the list then ends with the all-files album. Only the first matching album is kept.
 * Any later albums of the same kind are dropped without being merged.
 */
package app.scan

import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType

/**
 * The albums list is changed in place by every call, and variant alone picks the branch.
 */
internal class AlbumListBuilder(
    private val albums: ArrayList<AlbumFile>,
    private val fileType: FileType,
    val variant: Int,
) : () -> AlbumFile {

    // Variant 0 builds the hidden-files album, any other value the album of all files
    override fun invoke(): AlbumFile {
        // The constructor's list itself, not a copy, so the removal and the add below change the
        // caller's list.
        val list: MutableList<AlbumFile> = this.albums
        when (this.variant) {
            0 -> {
                var anyAlbumFile: AlbumFile? = null
                for (next2 in list) {
                    if (next2.albumType == AlbumType.HiddenFiles) {
                        anyAlbumFile = next2
                        break
                    }
                }
                // Fallback album with an empty path and no files, tagged with this builder's file
                // type.
                val targetAlbumFile: AlbumFile = when {
                    anyAlbumFile != null -> anyAlbumFile
                    else -> AlbumFile(
                        path = "",
                        files = ArrayList<FileInfo>(),
                        albumType = AlbumType.HiddenFiles,
                        type = fileType,
                    )
                }
                try {
                    // An exception from the removal is swallowed, so the chosen album is still
                    // returned.
                    list.removeIf { it.albumType == AlbumType.HiddenFiles }
                } catch (e: Exception) {
                }
                return targetAlbumFile.copy()
            }
            else -> {
                var anyAlbumFile2: AlbumFile? = null
                for (next in list) {
                    if (next.albumType == AlbumType.All) {
                        anyAlbumFile2 = next
                        break
                    }
                }
                val targetAlbumFile2: AlbumFile = when {
                    anyAlbumFile2 != null -> anyAlbumFile2
                    else -> AlbumFile(
                        path = "",
                        files = ArrayList(),
                        albumType = AlbumType.All,
                        type = fileType,
                    )
                }
                try {
                    list.removeIf { it.albumType == AlbumType.All }
                } catch (e: Exception) {
                }
                val copiedAlbumFile: AlbumFile = targetAlbumFile2.copy()
                // Example: [All, A, B] becomes [A, B, All-copy], moving the all-files album to the
                // end.
                list.add(copiedAlbumFile)
                return copiedAlbumFile
            }
        }
    }
}
