/*
 * FragmentStateAdapter creates a RecoveryFragment for each position on demand from the fixed TYPES
 * order. There are always three tabs, and position 1 always lists videos.
 */
package app.recovery.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

/**
 * The restored files' tabs, in order: photos, videos, other files (the pager's target screens
 * RestoredPhoto, RestoredVideo, RestoredOther pick tab 0, 1, 2). Each tab is a [RecoveryFragment].
 */
class RestoredPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = TYPES.size

    /**
     * A position outside 0 to 2 throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = RecoveryFragment.newInstance(TYPES[position])

    companion object {
        private val TYPES = listOf(PhotoType, VideoType, OtherType)
    }
}
