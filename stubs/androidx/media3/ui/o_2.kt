// Stands in for media3-ui's PlayerControlView.SettingViewHolder (a row of the settings menu)
// under the renamed name the app's merged click listener reads (o_2.e, the owning control view).
package androidx.media3.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class o_2(
    itemView: View,
    /** The control view the settings menu belongs to. */
    @JvmField val e: PlayerControlView,
) : RecyclerView.ViewHolder(itemView)
