/*
 * A per-row cursor callback that sorts each row by MIME type into image, audio, video, text or
 * other totals. Each matched row adds its size and a count of one to the shared reference cells
 * passed in, so the caller reads the totals from those cells afterwards. A row whose columns can't
 * be read changes nothing. After each row with a MIME type, the other-bytes total is recomputed
 * from the fixed totals.
 */
package app.scan

import android.database.Cursor
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * totalBytes and unknownBytes stay fixed, while every other field is a counter that rows add to.
 */
internal class StorageStatsAccumulator(
    private val otherFileCount: Ref.LongRef,
    private val imageBytes: Ref.LongRef,
    private val imageCount: Ref.LongRef,
    private val videoBytes: Ref.LongRef,
    private val videoCount: Ref.LongRef,
    private val audioBytes: Ref.LongRef,
    private val audioCount: Ref.LongRef,
    private val textBytes: Ref.LongRef,
    private val textCount: Ref.LongRef,
    private val otherBytes: Ref.LongRef,
    private val totalBytes: Long,
    private val unknownBytes: Long,
) : (Cursor) -> Unit {
    /**
     * Worked numbers: with totalBytes 1000, images 300, video 200, audio 100 and unknownBytes 50,
     * otherBytes becomes 350. Text bytes are not subtracted, so they stay inside that figure.
     */
    override fun invoke(cursor: Cursor) {
        val mimeType: String?
        val fileSize: Long
        // If reading any column throws, the row is skipped before any total changes.
        try {
            val columnIndex: Int = cursor.getColumnIndex("mime_type")
            // Lowercasing makes the match against the type names and the MIME sets independent of
            // case.
            mimeType = cursor.getString(columnIndex)?.lowercase(Locale.getDefault())
            val sizeColumnIndex: Int = cursor.getColumnIndex("_size")
            fileSize = cursor.getLong(sizeColumnIndex)
        } catch (e: Exception) {
            return
        }
        try {
            // Entries without a MIME type only count as other files, and only when they are not directories
            if (mimeType == null) {
                // Zero-size entries and entries of exactly 4096 bytes are skipped before the path
                // is checked.
                if (fileSize > 0L && fileSize != 4096L) {
                    val dataColumnIndex: Int = cursor.getColumnIndex("_data")
                    val dataPath = cursor.getString(dataColumnIndex)
                    if (!File(dataPath).isDirectory) {
                        this.otherFileCount.element += 1L
                    }
                }
                return
            }
            // Example: "image/jpeg" gives "image". A type with no slash stays whole and falls to
            // the else branch.
            val mimeSubTypeSafe: String = mimeType.substringBefore("/")
            when (mimeSubTypeSafe) {
                "image" -> {
                    this.imageBytes.element += fileSize
                    this.imageCount.element += 1L
                }
                "audio" -> {
                    this.audioBytes.element += fileSize
                    this.audioCount.element += 1L
                }
                "video" -> {
                    this.videoBytes.element += fileSize
                    this.videoCount.element += 1L
                }
                "text" -> {
                    this.textBytes.element += fileSize
                    this.textCount.element += 1L
                }
                else -> {
                    // The document set is checked before the ogg set, and an ogg match counts as
                    // audio.
                    if (FileScanViewModel.documentMimeTypes.contains(mimeType)) {
                        this.textBytes.element += fileSize
                        this.textCount.element += 1L
                    } else if (FileScanViewModel.oggMimeTypes.contains(mimeType)) {
                        this.audioBytes.element += fileSize
                        this.audioCount.element += 1L
                    } else {
                        // Unmatched types add to the count only, never to any byte total.
                        this.otherFileCount.element += 1L
                    }
                }
            }
            // Space not taken by images, videos or audio
            this.otherBytes.element = this.totalBytes - this.imageBytes.element - this.videoBytes.element - this.audioBytes.element - this.unknownBytes
        } catch (e: Exception) {
        }
    }
}
