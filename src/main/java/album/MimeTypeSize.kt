/*
 * Holds one file type's icon, color, file count, total size and storage percentages.
 */
package album

data class MimeTypeSize(
    val icon: Int,
    val type: String?,
    val totalFile: Long,
    val totalSize: Long,
    val percentOnTotalStorage: Int,
    val percentOnUsageStorage: Int,
    val color: Int
) {
    companion object
}
