// Stands in for media3-ui's PlayerControlView.TrackSelectionAdapter (audio and text track lists)
// under the renamed name the app's merged click listener reads (i_2.l, the owning control view).
package androidx.media3.ui

class i_2(
    /** The control view the track list belongs to. */
    @JvmField val l: PlayerControlView,
)
