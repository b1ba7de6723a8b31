package sync

import android.window.SurfaceSyncGroup
import androidx.annotation.RequiresApi

/** Sync groups of surfaces, as media3's PlayerView makes them (API 34). */
@RequiresApi(34)
object SyncGroups {
    /** A new group, under the name media3's PlayerView gives its surface change. */
    @JvmStatic
    fun newGroup(): SurfaceSyncGroup = SurfaceSyncGroup("exo-sync-b-334901521")
}
