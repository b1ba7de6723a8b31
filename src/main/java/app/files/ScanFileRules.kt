/*
 * Name tests that the scan uses to sort files; each test works on the name or path alone.
 */
package app.files

import java.io.File

/**
 * Whether the file is one the system or a gallery put in the trash: its name carries a trash mark
 * that the restore strips again, as a ".trashed-<n>-" or "trash"/"trashed" prefix (".trashed-12-a.jpg",
 * "_trash_a.jpg", "trashed-a.jpg") or a ".trash" or ".(null)" suffix ("a.jpg.trash").
 */
fun File.isDeletedFile(): Boolean {
    // The name is lowercased so that "Trash" and ".Trashed-" match too.
    val lowerName = name.lowercase()
    // matches() needs the whole name to fit. ".trashed-a.jpg" fits the first pattern because the
    // number is optional. "trashcan.jpg" fits neither pattern, since the second needs a non-letter
    // right after "trash" or "trashed".
    return lowerName.matches(Regex("^\\.trashed(-\\d+)?-.+")) ||
        lowerName.matches(Regex("^[\\W_]*trash(ed)?[\\W_]+.+")) ||
        lowerName.endsWith(".trash") ||
        lowerName.endsWith(".(null)")
}

/** Whether the file's content cannot be read as an image (a photo that shows no picture). */
fun File.isEncryptedFile(): Boolean = !path.isValidImage()

/**
 * Whether the scan leaves the file out of its search by content: the ".nomedia" marker that tells
 * galleries to skip a folder.
 */
fun String.isExcludedFile(): Boolean = substringAfterLast('/') == ".nomedia"
