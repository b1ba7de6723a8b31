package album

/**
 * Space of the primary volume in bytes (used is total less free) and its split by file type, one
 * [MimeTypeSize] per type in the order the bar draws them.
 */
data class StorageSummary(
    val totalBytes: Long,
    val usedBytes: Long,
    val freeBytes: Long,
    val categories: List<MimeTypeSize>,
)
