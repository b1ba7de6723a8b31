/*
 * Hosts the second intro pager. setupUi builds a list of page types, content pages 1 to 3 plus
 * ad-page types inserted from remote config, and hands it to IntroV2PagerAdapter. The Next button
 * dispatches through EventDispatchLambda with that adapter. Leaving waits for the navigator to
 * report "action_pass_intro" dismissed, which opens main. Once ads are ready the pass action's ad
 * is preloaded, along with main's bottom anchor when the change-language extra is set. The
 * companion flag isAppClosing outlives the activity.
 */
package com.elnetra.featurefirst.introv2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.remoteconfig.RemoteConfigRepositoryImpl
import app.restored.EventDispatchLambda
import app.screens.ScreenType
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.BaseApp
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityIntroV2Binding
import extensions.findRootView
import extensions.hideSystemBars
import introv2model.IntroV2ViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import navigation.MainNavigator
import resources.R

/**
 * The second intro: three content pages with full-screen ad pages between them where remote
 * config places them (none for premium users). Next goes page by page; on the last page it passes
 * the intro: its full-screen ad first, then main.
 */
@AndroidEntryPoint
class IntroV2Activity :
    Hilt_IntroV2Activity<IntroV2ViewModel, ActivityIntroV2Binding>(R.layout.activity_intro_v2) {

    override val viewModel: IntroV2ViewModel by viewModels()
    override val binding: ActivityIntroV2Binding by ViewBindingDelegate { activity: Activity ->
        ActivityIntroV2Binding.bind(activity.findRootView())
    }

    /**
     * A missing extra becomes an empty string, which is passed on to main as the target screen.
     */
    private val targetScreen by lazy { intent.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN").orEmpty() }
    /**
     * startFromShortcut sets this extra to true; without it the value is false and main's bottom
     * anchored ad is not preloaded.
     */
    private val showAnchoredMainBottom by lazy { intent.getBooleanExtra("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", false) }

    /** The get-start events were logged; they are logged once per screen. */
    var isGetStartLogged = false

    override fun setupUi() {
        super.setupUi()
        // The list holds page types, not indexes: 1 to 3 are content pages, and p+100 marks an ad
        // page placed before content page p.
        val pageTypes = arrayListOf(1, 2, 3)
        // Inserting from the highest position down keeps each index p-1 pointing into the original
        // order. For positions [2, 3] the list goes [1, 2, 103, 3], then [1, 102, 2, 103, 3]. Each
        // p must lie from 1 to 4, or add throws IndexOutOfBoundsException.
        val adPagePositions = (adConfig as RemoteConfigRepositoryImpl).introConfig().fullAdPositions
        // Premium users, or a disabled full-screen intro place, get no ad pages.
        if (navigator.isPlaceEnabled("introduction_item_v2_full") && !prefs.isPremium()) {
            // Each ad position p inserts type p+100 before page p.
            adPagePositions.sortedDescending().forEach { pageTypes.add(it - 1, it + 100) }
        }
        // The full position list goes to the adapter even when no ad types were inserted.
        val adapter = IntroV2PagerAdapter(supportFragmentManager, lifecycle, adPagePositions, pageTypes)
        binding.pager.adapter = adapter
        // With the limit equal to the page count, ViewPager2 keeps every page created, so each ad
        // page requests its ad before it is reached.
        binding.pager.offscreenPageLimit = pageTypes.size
        binding.btnNext.setOnClickListener { EventDispatchLambda(4, this, adapter).invoke() }
    }

    override fun observeFlows() {
        super.observeFlows()
        // Collected in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            // The pass-intro action comes once its ad closed, or at once when there was none.
            navigator.dismissedActions.filter { it == "action_pass_intro" }.collect { openMainScreen() }
        }
    }

    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets

    override fun onAdsReady() {
        navigator.preloadActionAd(this, "action_pass_intro")
        if (showAnchoredMainBottom) {
            navigator.preloadAnchoredAd(this, "anchored_main_bottom")
        }
    }

    override fun releaseAds() {
        // Only the content pages' bottom anchored placement is hidden; the ad pages' placement is
        // not touched here.
        navigator.hideAnchoredAd(this, "introduction_anchored_v2_bottom")
    }

    fun openMainScreen() {
        // Tracking is switched off in BaseApp before main opens.
        BaseApp.isTrackingEnabled = false
        MainNavigator.openMain(this, targetScreen, true, (adConfig as RemoteConfigRepositoryImpl).mainConfig().variant)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApp.currentScreen = ScreenType.INTRODUCTION
        // A light appearance on both bars gives dark system icons, for a light background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
        // Repeated on every focus change, because the bars can come back while another window
        // holds focus.
        hideSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set once and kept for the rest of the process: page and get-start events stop.
        isAppClosing = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemBars()
    }

    companion object {
        /**
         * Process-wide; nothing in this class sets it back to false, and IntroPage1Fragment checks
         * it in onResume.
         */
        var isAppClosing = false

        fun startFromShortcut(activity: Activity, targetScreenFromShortCut: String) {
            val intent = Intent(activity, IntroV2Activity::class.java)
            // Clears the existing task, so the intro becomes the only activity in it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("KEY_SHORTCUT_TARGET_SCREEN", targetScreenFromShortCut)
            // This flag makes onAdsReady also preload the main screen's bottom anchored ad.
            intent.putExtra("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", true)
            activity.startActivity(intent)
        }
    }
}
