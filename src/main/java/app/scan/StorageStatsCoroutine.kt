/*
 * Builds a storage summary for the primary shared volume: total, used and free bytes. When media
 * access is granted, it adds a breakdown of MediaStore files into images, videos, audio, documents
 * and others. Capacity comes from StorageStatsManager on API 26 and up, and from the volume's File
 * on older releases. The breakdown walks one cursor through an accumulator lambda that adds to
 * per-category counters, then turns each category into a MimeTypeSize with its share of total and
 * of used space. The query is blocking, and the function does not switch dispatchers itself.
 */
package app.scan

import android.app.usage.StorageStatsManager
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import album.MimeTypeSize
import app.state.StorageSummary
import app.resources.R
import app.util.isAccessGranted
import kotlin.jvm.internal.Ref

/**
 * If no directory maps to a primary volume, the loop changes nothing, and the result is all zeros
 * with an empty breakdown.
 */
fun FileScanViewModel.storageStatsCoroutine(): StorageSummary {
    val externalFilesDirs = appContext.getExternalFilesDirs(null)
    val storageManager = appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
    var photoCategoryItemList = ArrayList<MimeTypeSize>()
    var totalSpace = 0L
    var freeSpace = 0L
    // Only a primary volume updates the totals. If more than one entry qualifies, the last one
    // processed wins.
    externalFilesDirs.forEach {
        val volume = storageManager.getStorageVolume(it)
        if (volume != null && volume.isPrimary) {
            // On API 26 and up, the default storage UUID is queried through StorageStatsManager.
            // Older releases use the File figures for the volume that holds this directory.
            if (Build.VERSION.SDK_INT >= 26) {
                val storageStatsManager =
                    appContext.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                totalSpace = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                freeSpace = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            } else {
                totalSpace = it.totalSpace
                freeSpace = it.freeSpace
            }
            // Without access the breakdown stays empty, but the capacity figures above still go
            // into the summary.
            if (appContext.isAccessGranted) {
                val uri = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(
                    MediaColumns.SIZE,
                    MediaColumns.MIME_TYPE,
                    MediaColumns.DATA
                )
                var otherSize = 0L
                // The counters are mutable holders so the accumulator lambda can add to them
                // across rows. otherSize is a captured var and is updated the same way.
                val imageSize = Ref.LongRef()
                val videoSize = Ref.LongRef()
                val audioSize = Ref.LongRef()
                val documentSize = Ref.LongRef()
                val imageCount = Ref.LongRef()
                val videoCount = Ref.LongRef()
                val audioCount = Ref.LongRef()
                val documentCount = Ref.LongRef()
                val otherCount = Ref.LongRef()
                // usedSpace is taken once from the totals above and is the divisor for the second
                // percentage of every category.
                val usedSpace = totalSpace - freeSpace

                try {
                    // Handles one cursor row. If any needed column is missing, the row is skipped.
                    // A null MIME type or path becomes empty text before the checks.
                    val accumulator: (Cursor) -> Unit = acc@{ cursor ->
                        val size_id = cursor.getColumnIndex(MediaColumns.SIZE)
                        val mime_id = cursor.getColumnIndex(MediaColumns.MIME_TYPE)
                        val path_id = cursor.getColumnIndex(MediaColumns.DATA)

                        if (size_id == -1 || mime_id == -1 || path_id == -1) return@acc
                        val size = cursor.getLong(size_id)
                        val mine = cursor.getString(mime_id) ?: ""
                        val path = cursor.getString(path_id) ?: ""

                        // The checks run in order and the first match wins. A row that fits
                        // several categories counts only in the earliest one, and a row that fits
                        // none goes to others.
                        when {
                            MimeType.validMimeType(
                                path,
                                mine,
                                MimeType.IMAGE_MIME_TYPE
                            ) -> {
                                imageSize.element += size
                                imageCount.element += 1
                            }

                            MimeType.validMimeType(
                                path,
                                mine,
                                MimeType.VIDEO_MIME_TYPE
                            ) -> {
                                videoSize.element += size
                                videoCount.element += 1
                            }

                            MimeType.validMimeType(
                                path,
                                mine,
                                MimeType.AUDIO_MIME_TYPE
                            ) -> {
                                audioSize.element += size
                                audioCount.element += 1
                            }

                            MimeType.validMimeType(
                                path,
                                mine,
                                MimeType.DOC_MIME_TYPE
                            ) -> {
                                documentSize.element += size
                                documentCount.element += 1
                            }

                            else -> {
                                otherSize += size
                                otherCount.element += 1
                            }
                        }
                    }

                    // A null cursor, or one with no rows, leaves every counter at zero, yet all
                    // five entries are still built below.
                    val cursor = appContext.contentResolver.query(
                        uri, projection, null, null, null
                    )
                    cursor?.use {
                        if (it.moveToFirst()) {
                            do {
                                accumulator(it)
                            } while (it.moveToNext())
                        }
                    } ?: Unit
                } catch (e: Exception) {

                }

                // An exception during the query is swallowed, so the rows counted before it are
                // kept. The list is then rebuilt from those counters.
                photoCategoryItemList = ArrayList()

                // Percentages are truncated toward zero. For example, 2,000,000,000 image bytes on
                // a 64,000,000,000 total is 3.125, giving 3; against 40,000,000,000 used bytes it
                // is 5. A zero divisor gives NaN or infinity, which toInt turns into 0 or
                // Int.MAX_VALUE.
                photoCategoryItemList.add(
                    MimeTypeSize(
                        R.drawable.ic_analyze_storage_type_photo,
                        "images",
                        imageCount.element,
                        imageSize.element,
                        (imageSize.element * 1.0f / totalSpace * 100f).toInt(),
                        (imageSize.element * 1.0f / usedSpace * 100f).toInt(),
                        R.color.photo_in_storage
                    )
                )
                photoCategoryItemList.add(
                    MimeTypeSize(
                        R.drawable.ic_analyze_storage_type_video,
                        "videos",
                        videoCount.element,
                        videoSize.element,
                        (videoSize.element * 1.0f / totalSpace * 100f).toInt(),
                        (videoSize.element * 1.0f / usedSpace * 100f).toInt(),
                        R.color.video_in_storage
                    )
                )
                photoCategoryItemList.add(
                    MimeTypeSize(
                        R.drawable.ic_analyze_storage_type_audiio,
                        "audio",
                        audioCount.element,
                        audioSize.element,
                        (audioSize.element * 1.0f / totalSpace * 100f).toInt(),
                        (audioSize.element * 1.0f / usedSpace * 100f).toInt(),
                        R.color.audio_in_storage
                    )
                )
                photoCategoryItemList.add(
                    MimeTypeSize(
                        R.drawable.ic_analyze_storage_type_document,
                        "documents",
                        documentCount.element,
                        documentSize.element,
                        (documentSize.element * 1.0f / totalSpace * 100f).toInt(),
                        (documentSize.element * 1.0f / usedSpace * 100f).toInt(),
                        R.color.document_in_storage
                    )
                )
                // Others takes every row the category checks reject, so the five sizes together
                // cover every row that was counted.
                photoCategoryItemList.add(
                    MimeTypeSize(
                        R.drawable.ic_analyze_storage_type_other,
                        "others",
                        otherCount.element,
                        otherSize,
                        (otherSize * 1.0f / totalSpace * 100f).toInt(),
                        (otherSize * 1.0f / usedSpace * 100f).toInt(),
                        R.color.other_in_storage
                    )
                )
            } else {
                photoCategoryItemList = ArrayList()
            }
        }
    }

    // The summary lists total, used (total minus free) and free bytes, then the breakdown list.
    return StorageSummary(
        totalSpace,
        totalSpace - freeSpace,
        freeSpace,
        photoCategoryItemList
    )
}
