/*
 * Registered on the third intro's ViewPager2, it maps each selected position to a page type
 * through the adapter. For each type it logs an analytics event at most once per callback
 * instance; type 2, for example, logs "first_open_3_intro_in_page_2".
 */
package introv3model

import androidx.viewpager2.widget.ViewPager2
import app.data.timestamp.Analytics
import com.elnetra.featurefirst.introv3.IntroV3Activity
import com.elnetra.featurefirst.introv3.IntroV3PagerAdapter

/**
 * Follows the pages of the third intro: logs each content page when it is first shown (not once
 * the intro has closed before).
 */
class IntroV3PageChangeCallback(private val activity: IntroV3Activity) : ViewPager2.OnPageChangeCallback() {
    /**
     * Page types already logged. Set.add returns false for a repeat, which stops a second log.
     */
    private val loggedPages = mutableSetOf<Int>()

    override fun onPageSelected(position: Int) {
        // Nothing is logged while the pager has no IntroV3PagerAdapter.
        val adapter = activity.binding.viewPager.adapter as? IntroV3PagerAdapter ?: return
        val type = adapter.pagePositions[position]
        // Only types 1 to 3 count as content pages; other types are never logged.
        if (type in 1..3) {
            // isAppClosing is checked first, so a closing intro does not add its page to
            // loggedPages.
            if (!IntroV3Activity.isAppClosing && loggedPages.add(type)) {
                Analytics.logEvent(activity.adRepository, "first_open_3_intro_in_page_$type")
            }
        }
    }
}
