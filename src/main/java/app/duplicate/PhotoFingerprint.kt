package app.duplicate

/**
 * The likeness fingerprint of one photo: two 64-bit perceptual hashes, [dHash] (brightness
 * gradients of a 9x8 thumbnail) and [pHash] (low frequencies of a 32x32 thumbnail), and the file's
 * [lastModified] time when they were taken, which decides whether a cached entry still applies.
 */
data class PhotoFingerprint(
    val dHash: Long,
    val pHash: Long,
    val lastModified: Long,
)
