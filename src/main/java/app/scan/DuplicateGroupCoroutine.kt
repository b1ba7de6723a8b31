/*
 * Rebuilds the duplicate photo list after deletions. Photos whose path was deleted are dropped,
 * and the rest are split into groups at each AlbumHeader. Each group that still holds two or more
 * photos is emitted, sorted by PhotoComparator, under a new numbered header.
 */
package app.scan

import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile

suspend fun FileScanViewModel.duplicateGroupCoroutine(
    deletedPhotos: List<ItemFile>
): List<ItemFile> {
    val deletedPaths = deletedPhotos.map { it.path }.toHashSet()
    val remainingPhotos = photoFiles.filter { !deletedPaths.contains(it.path) }
    val resultList = buildList<ItemFile> {

        val groups = mutableListOf<MutableList<ItemFile>>()
        var currentGroup: MutableList<ItemFile>? = null

        // A photo that comes before the first header has no group and is dropped. Any item that is
        // neither a header nor a photo is dropped too.
        remainingPhotos.forEach {
            if (it is AlbumHeader) {
                currentGroup = mutableListOf()
                groups.add(currentGroup!!)
            } else if (it is PhotoFile && currentGroup != null) {
                currentGroup!!.add(it)
            }
        }
        // Numbers count only the groups that are emitted. For example, groups of 3, 1 and 2 photos
        // get headers 1 and 2, and the lone photo disappears from the result.
        var duplicateIndex = 1
        groups.forEach { photos ->
            val filteredGroup = photos.filterIsInstance<PhotoFile>().sortedWith(PhotoComparator())
            if (filteredGroup.size > 1) {
                val groupHeader = appContext.getString(
                    R.string.duplicate_group_format,
                    duplicateIndex
                )
                add(
                    AlbumHeader(
                        path = groupHeader,
                        name = groupHeader,
                        albumLabel = groupHeader,
                        albumId = duplicateIndex,
                        formatOfFile = FormatOfFile.Unknown
                    ).apply {
                        // The header shows as selected only when every photo under it is selected.
                        selected = filteredGroup.all { it.selected }
                    }
                )
                addAll(filteredGroup)
                duplicateIndex++
            }
        }
    }

    return resultList
}
