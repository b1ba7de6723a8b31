/*
 * ViewPager2 calls onPageSelected on each tab change. Every call sets the host's loading flag to
 * false, whatever the position.
 */
package app.recovery.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * Hears the restored files' pager change tab: a selection belongs to the tab it was made on, so a
 * new tab starts with nothing selected (the host's loading flag off clears the pages' checkboxes
 * and dims the delete button).
 */
class RestoredPagerPageCallback(private val owner: RestoredPagerFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        owner.restoreViewModel.setLoading(false)
    }
}
