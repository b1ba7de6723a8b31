/*
 * Waits adPositionConfig.limit seconds (for example, 3 gives 3000 ms), animates the intro pager to
 * its last page, then calls scrollToLastPage(true). The cast throws unless adConfig is a
 * RemoteConfigRepositoryImpl.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroV3Activity
import com.elnetra.featurefirst.introv3.IntroV3PagerAdapter
import config.remote.RemoteConfigRepositoryImpl
import kotlinx.coroutines.delay

internal suspend fun IntroV3Activity.scrollToLastPageAfterDelay() {
    val delaySeconds = (adConfig as RemoteConfigRepositoryImpl).adPositionConfig.limit
    delay(delaySeconds * 1000L)
    binding.viewPager.apply {
        val adapter = binding.viewPager.adapter as IntroV3PagerAdapter
        setCurrentItem(adapter.pagePositions.size - 1, true)
    }
    scrollToLastPage(true)
}
