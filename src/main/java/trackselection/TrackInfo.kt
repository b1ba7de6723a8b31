/*
 * A plain holder of one track's renderer, group and index, the selector parameters and its format
 * support, exposed to Java as fields.
 */
package trackselection

import androidx.media3.common.TrackGroup

/** One track of a renderer's group, as the track selector weighs it. */
class TrackInfo(
    @JvmField val rendererIndex: Int,
    @JvmField val group: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: DefaultParameters,
    @JvmField val formatSupport: Int,
)
private typealias DefaultParameters = androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
