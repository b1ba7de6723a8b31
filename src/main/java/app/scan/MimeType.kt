/*
 * Decides whether a file belongs to one of the analyzer's type lists by its MIME type, falling
 * back to the extension.
 */
package app.scan

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * The MIME types of each file type that the storage analyzer counts. An entry ending in "/" stands
 * for every subtype of that top-level type ("image/" takes "image/png"); any other entry is matched
 * whole. Documents are the text types and the office and PDF types the scan lists; ogg files
 * reported as "application/ogg" are audio.
 */
object MimeType {
    val IMAGE_MIME_TYPE: List<String> = listOf("image/")
    val VIDEO_MIME_TYPE: List<String> = listOf("video/")
    val AUDIO_MIME_TYPE: List<String> = listOf("audio/") + FileScanViewModel.oggMimeTypes
    val DOC_MIME_TYPE: List<String> = listOf("text/") + FileScanViewModel.documentMimeTypes

    /**
     * Whether a file with this path and reported MIME type belongs to [mimeTypes]. When the media
     * store gave no MIME type, the type is taken from the path's extension.
     */
    fun validMimeType(path: String, mimeType: String, mimeTypes: List<String>): Boolean {
        // Example: a/Photo.JPG with a blank type gives extension jpg, then image/jpeg, which
        // matches the image/ prefix.
        val type = mimeType.ifBlank { fromExtension(path) }.lowercase(Locale.ROOT)
        // Neither a reported type nor a known extension: the file belongs to no list.
        if (type.isEmpty()) return false
        return mimeTypes.any { if (it.endsWith("/")) type.startsWith(it) else type == it }
    }

    private fun fromExtension(path: String): String {
        // Only the last path segment is searched, so a dot in a folder name (dir.v2/file) gives no
        // extension.
        val extension = path.substringAfterLast('/').substringAfterLast('.', "")
        if (extension.isEmpty()) return ""
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT)) ?: ""
    }
}
