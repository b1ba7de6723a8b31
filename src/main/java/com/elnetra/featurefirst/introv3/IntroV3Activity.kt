/*
 * Runs the v3 intro as a ViewPager2 that only code can move. It holds content pages 1 to 3, plus
 * full-screen ad pages spliced in at remote-config positions for non-VIP users. The navigator
 * doubles as ads manager: clicked-ad actions feed onAdPlaceLoad, which, when the config allows,
 * toasts a welcome, jumps to the last page and arms a flag that makes the next onResume call
 * openMainScreen. Once ads are ready it preloads the pass-intro ad, and it preloads the
 * main-screen anchored ad only for launches through startFromShortcut.
 */
package com.elnetra.featurefirst.introv3

import app.ads.AdClicked
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.BaseApp
import app.remoteconfig.RemoteConfigRepositoryImpl
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityIntroV3Binding
import extensions.hideSystemBars
import intro.IntroV3ViewModel
import intro.repeatWaitingForAds
import introv3model.IntroV3PageChangeCallback
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import navigation.MainNavigator
import navigation.SettingsNavigator
import resources.R
import app.screens.ScreenType
import app.data.timestamp.Analytics

@AndroidEntryPoint
class IntroV3Activity :
    Hilt_IntroV3Activity<IntroV3ViewModel, ActivityIntroV3Binding>(R.layout.activity_intro_v3) {

    override val viewModel: IntroV3ViewModel by viewModels()
    override val binding: ActivityIntroV3Binding by ViewBindingDelegate(ActivityBindingFactory())
    val adsEnabled = true

    /**
     * Read lazily from the launch intent. It is null when the extra is absent and is passed on as
     * is to both navigators.
     */
    private val targetScreen by lazy { intent.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN") }
    private val showAnchoredAd by lazy { intent.getBooleanExtra("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", false) }

    private var isWelcomeShown = false
    /**
     * Set by onAdPlaceLoad; once true, each later onResume calls openMainScreen(true).
     */
    private var shouldOpenMainOnResume = false

    override fun observeFlows() {
        super.observeFlows()
        navigator.also { adsManager ->
            lifecycleScope.launch {
                // Collection restarts whenever the lifecycle reaches CREATED and is cancelled when
                // it drops below it.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    adsManager.adActions.filterIsInstance<AdClicked>().collect { adClicked ->
                        onAdPlaceLoad(adClicked.placeName)
                    }
                }
            }
            // "Get started" shows the pass-intro ad; the next screen opens once it is done.
            lifecycleScope.launch {
                adsManager.adActions.repeatWaitingForAds(this@IntroV3Activity, this@IntroV3Activity)
            }
        }
    }

    override fun setupUi() {
        val pageTypes = arrayListOf(
            1,
            2,
            3
        )
        val adPagePositions = (adConfig as RemoteConfigRepositoryImpl).introConfig().fullAdPages

        // The user counts as VIP when the full-screen placement is disabled or the user is
        // premium, and VIP users get no ad pages.
        val isVipUser =
            !navigator.isPlaceEnabled("intro_item_v3_full") || prefs.isPremium()
        if (!isVipUser) {
            adPagePositions.forEach {
                // Insertions run in list order, so earlier ones shift later indices. Positions [1,
                // 3] turn [1, 2, 3] into [101, 1, 2, 3], then into [101, 1, 103, 2, 3]. A position
                // below 1 or above the current size plus one throws IndexOutOfBoundsException.
                pageTypes.add(it - 1, it + 100)
            }
        }

        val adapter = IntroV3PagerAdapter(supportFragmentManager, lifecycle, adPagePositions, pageTypes)
        binding.viewPager.also {
            it.adapter = adapter
            it.isUserInputEnabled = false
            // A limit equal to the page count lets the pager keep every page created, not just the
            // neighbours of the current one.
            it.offscreenPageLimit = pageTypes.size
            it.registerOnPageChangeCallback(IntroV3PageChangeCallback(this))
        }
    }

    override fun shouldHandleBackPress(): Boolean = adsEnabled

    override fun onAdPlaceLoad(adPlaceName: String) {
        val showWelcomeMsg = (adConfig as RemoteConfigRepositoryImpl).introConfig().showWelcomeOnAdClick
        // With the flag off, ad clicks are ignored here.
        if (showWelcomeMsg) {
            shouldOpenMainOnResume = true
            Toast.makeText(this, getString(R.string.all_welcome_to_app, getText(R.string.app_name)), Toast.LENGTH_LONG).show()
            scrollToLastPage(false)

            // The toast, page jump and resume flag still happen; only the click event is skipped.
            if (isAppClosing) return
            
            val isAdOnIntroPage = adPlaceName == "intro_v3_bottom" || adPlaceName == "intro_item_v3_full"
            if (isAdOnIntroPage) {
                Analytics.logEvent(adRepository, "first_open_3_intro_ad_clicked")
            }
        }
    }

    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets

    override fun onAdsReady() {
        navigator.preloadActionAd(this, "action_pass_intro")
        // True only when the launch intent carried the change-language extra, as startFromShortcut
        // sets it.
        if (showAnchoredAd) {
            navigator.preloadAnchoredAd(this, "anchored_main_bottom", 0)
        }
    }

    fun scrollToLastPage(smoothSmooth: Boolean) {
        // The last index is the adapter's pagePositions size minus one, and the cast needs the
        // adapter set in setupUi.
        binding.viewPager.setCurrentItem(
            (binding.viewPager.adapter as IntroV3PagerAdapter).pagePositions.size.minus(1),
            smoothSmooth
        )
    }

    fun openMainScreen(fromButton: Boolean) {
        // Both events are logged together for button-driven opens, including the one triggered
        // from onResume.
        if (fromButton) {
            Analytics.logEvent(adRepository, "first_open_3_intro_get_start")
            Analytics.logEvent(adRepository, "first_open_3_intro_get_start_auto")
        }

        SettingsNavigator.open(this, targetScreen)
    }

    fun openNextScreen() {
        // Cleared before leaving the intro; it is a global on BaseApp.
        BaseApp.isTrackingEnabled = false
        val spKey = (adConfig as RemoteConfigRepositoryImpl).mainConfig().variant
        MainNavigator.openMain(this, targetScreen, true, spKey)
    }

    companion object {
        /**
         * Companion state shared by every instance in the process. onDestroy sets it, and nothing
         * here resets it.
         */
        var isAppClosing = false
        fun startFromShortcut(activity: Activity, targetScreenFromShortCut: String) {
            with(Intent(activity, IntroV3Activity::class.java)) {
                // CLEAR_TASK combined with NEW_TASK empties the existing task, so the intro starts
                // as its only activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                val bundle = Bundle()
                bundle.putString("KEY_SHORTCUT_TARGET_SCREEN", targetScreenFromShortCut)
                bundle.putBoolean("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", true)
                putExtras(bundle)
                activity.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApp.currentScreen = ScreenType.INTRODUCTION

        // Dark system bar icons over the intro's light pages.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        hideSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        isAppClosing = true
    }

    override fun onResume() {
        super.onResume()
        if (shouldOpenMainOnResume) {
            openMainScreen(true)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-hides the bars on every focus change, whether focus is gained or lost.
        hideSystemBars()
    }

}
