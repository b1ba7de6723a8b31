package album

/**
 * What a media file's metadata tells: the video's [width] and [height] in pixels, its [duration]
 * in milliseconds, and [isValid], whether it holds a video track. All zero and false when the file
 * cannot be read as media.
 */
data class MediaMetadata(
    val width: Int,
    val height: Int,
    val duration: Long,
    val isValid: Boolean,
) {
    /** Whether a file whose name tells no type holds a video track: a restore names it ".mp4". */
    val isUnknownType: Boolean get() = isValid
}
