// Stands in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 (private there): the sync group
// ([a]) that a surface change of the player view waits for.
package androidx.media3.ui

import android.window.SurfaceSyncGroup

class SurfaceSyncGroupCompat {
    @JvmField
    var a: SurfaceSyncGroup? = null
}
