// The names this package's importers use for classes that stand elsewhere.
package captions

/** The captions shown at one time (media3's CueGroup). */
typealias CaptionGroup = androidx.media3.common.text.CueGroup
