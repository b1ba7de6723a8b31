// The names this package's importers use for classes that stand elsewhere.
package extractor

/** A FLAC stream's metadata: sample rate and sample count (media3's FlacStreamMetadata). */
typealias StreamInfo = androidx.media3.extractor.FlacStreamMetadata
