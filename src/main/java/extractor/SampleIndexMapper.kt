/*
 * Declares one conversion from a microsecond time to a sample index.
 */
package extractor

/** Maps a time in microseconds to the index of the sample at that time. */
interface SampleIndexMapper {
    fun getSampleIndex(l: Long): Long
}
