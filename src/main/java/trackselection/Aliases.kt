// The names this package's importers use for classes that stand elsewhere.
package trackselection

/** The track selector's parameters (media3's DefaultTrackSelector.Parameters). */
typealias SelectionParameters = androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
