/*
 * Implementations turn a track group and its format support values into one immutable list of
 * TrackInfo entries.
 */
package trackselection

import androidx.media3.common.TrackGroup
import com.google.common.collect.ImmutableList

/** Makes the [TrackInfo] of each track of [group] for the renderer [rendererIndex]. */
interface TrackInfoFactory {
    fun createTrackInfos(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): ImmutableList<TrackInfo>
}
