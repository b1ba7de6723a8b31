/*
 * Each mode tests a byte count with matches. AllSize accepts anything, including 0.
 */
package model

/**
 * The size bucket of a file list: every size, up to 1 MB, 1 to 5 MB, or more than 5 MB (1 MB is
 * 1024 * 1024 bytes). The buckets meet without a gap: exactly 1 MB falls in [From1to5M], and
 * exactly 5 MB too.
 */
enum class FilterMode {
    AllSize,
    LessThan1M,
    From1to5M,
    MoreThan5M;

    /** Whether a file of [size] bytes belongs to this bucket. */
    fun matches(size: Long): Boolean = when (this) {
        AllSize -> true
        LessThan1M -> size < MB
        // An inclusive range from 1,048,576 to 5,242,880 bytes: 1,048,575 goes to LessThan1M and
        // 5,242,881 to MoreThan5M.
        From1to5M -> size in MB..5 * MB
        MoreThan5M -> size > 5 * MB
    }

    companion object {
        const val MB = 1024L * 1024L
    }
}
