/*
 * Runs the intro as a ViewPager2 of pages that the user cannot swipe, with a dots indicator and
 * finish buttons that hand off to SettingsNavigator with the shortcut's target screen. Ads drive
 * the rest. Once ads are ready, the anchored intro ad loads and the pass-intro action ad is
 * preloaded. When the anchored ad loads, the activity shows a welcome toast, jumps to the last
 * page and sets introAdShown, so the next onResume finishes the intro. A pass-intro dismissal
 * opens main instead. The companion isDestroyed flag, set on destroy, also gates the page
 * fragments' analytics.
 */
package com.elnetra.featurefirst.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.remoteconfig.RemoteConfigRepositoryImpl
import com.elnetra.base.BaseApp
import com.elnetra.featurefirst.R
import com.elnetra.featurefirst.databinding.ActivityIntroBinding
import dagger.hilt.android.AndroidEntryPoint
import app.viewbinding.ViewBindingDelegate
import extensions.findRootView
import extensions.hideSystemBars
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import navigation.MainNavigator
import navigation.SettingsNavigator
import app.screens.ScreenType
import app.ui.util.gone

@AndroidEntryPoint
class IntroActivity :
    Hilt_IntroActivity<IntroViewModel, ActivityIntroBinding>(R.layout.activity_intro) {
    override val viewModel: IntroViewModel by viewModels()
    override val binding: ActivityIntroBinding by ViewBindingDelegate { activity: Activity ->
        ActivityIntroBinding.bind(activity.findRootView())
    }

    val adEnabled: Boolean = true
    /**
     * This is an empty string when the intent or the extra is missing, so the navigators always
     * receive a non-null name.
     */
    private val targetScreen by lazy {
        intent?.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN").orEmpty()
    }
    /**
     * Comparing with true makes a null intent count as false; startFromShortcut always sets this
     * extra to true.
     */
    private val showAnchoredMainBottom by lazy { intent?.getBooleanExtra("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", false) == true }

    override fun observeFlows() {
        super.observeFlows()
        // The collector runs in lifecycleScope, so it stops when the activity is destroyed; every
        // matching emission calls openMainScreen again.
        with(navigator) {
            lifecycleScope.launch {
                // The pass-intro action comes once its ad closed, or at once when there was none:
                // then main opens.
                dismissedActions.filter { it == "action_pass_intro" }.collect {
                    openMainScreen()
                }
            }
        }
    }

    /**
     * The insets are returned unchanged, so no padding is applied for the system bars.
     */
    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    override fun setupUi() {
        val adapter = IntroPagerAdapter(supportFragmentManager, lifecycle)
        // The cast throws ClassCastException if adConfig is any other implementation. When home
        // ads are enabled, the third-step finish button and the banner/native area are hidden.
        if ((adConfig as RemoteConfigRepositoryImpl).introConfig().homeAdsEnabled) {
            binding.ivStepFinishStep3.gone()
            binding.layoutBannerNative.gone()
        }
        binding.viewPager.adapter = adapter
        // Pages change only through setCurrentItem calls, such as the one in onAdPlaceLoad. The
        // limit of 3 keeps up to three pages on each side of the current one built.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        binding.dotsIndicator.let { it.setViewPager(binding.viewPager) }
        binding.ivStepFinish.setOnClickListener {
            navigateToTargetScreen(true)
        }
        binding.ivStepFinishStep3.setOnClickListener {
            navigateToTargetScreen(true)
        }
    }

    /**
     * Set when the anchored intro ad loads; from then on, every onResume navigates away.
     */
    private var introAdShown = false
    private var introFlag = false

    /**
     * Every call site here passes true, so both get-start events are logged before
     * SettingsNavigator takes over with targetScreen.
     */
    fun navigateToTargetScreen(getStartClick: Boolean) {
        if (getStartClick) {
            adRepository.logEvent("first_open_3_intro_get_start")
            adRepository.logEvent("first_open_3_intro_get_start_auto")
        }
        SettingsNavigator.navigateAfterIntro(
            activity = this@IntroActivity,
            targetScreenName = targetScreen
        )
    }

    /**
     * Sets BaseApp.isNeedUpdateIntentConfig to false, then opens main with the target screen and
     * the variant read from the remote main config, which again requires adConfig to be
     * RemoteConfigRepositoryImpl.
     */
    fun openMainScreen() {
        BaseApp.isNeedUpdateIntentConfig = false
        MainNavigator.openMain(
            this@IntroActivity,
            targetScreen,
            true,
            (adConfig as RemoteConfigRepositoryImpl).mainConfig().variant,
        )
    }

    /**
     * Only the introduction_anchored_bottom place reacts here; any other place name is ignored.
     */
    override fun onAdPlaceLoad(adPlaceName: String) {
        if (adPlaceName == "introduction_anchored_bottom") {
            introAdShown = true
            Toast.makeText(
                this,
                getString(R.string.all_welcome_to_app, getText(R.string.app_name)),
                Toast.LENGTH_LONG
            ).show()
            val pagerAdapter = binding.viewPager.adapter as IntroPagerAdapter
            // Jump straight to the last intro page
            binding.viewPager.setCurrentItem(2, false)
            // isDestroyed is set true in onDestroy and is not reset by this class, so once any
            // IntroActivity instance is destroyed, this event is no longer logged.
            if (!IntroActivity.isDestroyed) {
                adRepository.logEvent(
                    "first_open_3_intro_ad_clicked",
                )
            }
        }
    }

    /**
     * The anchored intro ad loads for this screen and the pass-intro action ad is preloaded. The
     * main screen's anchored ad is preloaded only when the change-language flag was passed.
     */
    override fun onAdsReady() {
        navigator.loadAnchoredAd(this, "introduction_anchored_bottom")
        navigator.preloadActionAd(this, "action_pass_intro")
        if(showAnchoredMainBottom){
            navigator.preloadAnchoredAd(this, "anchored_main_bottom")
        }
    }

    override fun releaseAds() {
        navigator.hideAnchoredAd(this, "introduction_anchored_bottom")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApp.currentScreen = ScreenType.INTRODUCTION
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
        hideSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        IntroActivity.isDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        if (introAdShown) {
            navigateToTargetScreen(true)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again on every focus change, since they can reappear while the window is
        // out of focus.
        hideSystemBars()
    }

    companion object {
        var isDestroyed = false

        fun startFromShortcut(activity: Activity, targetScreenFromShortCut: String) {
            val i = Intent(activity, IntroActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK clears the current task, so the intro becomes its
            // root activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val bundle = Bundle().apply {
                putString("KEY_SHORTCUT_TARGET_SCREEN", targetScreenFromShortCut)
            }
            // The change-language flag is always true here, so a shortcut start also preloads the
            // main screen's anchored ad.
            bundle.putBoolean("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", true)
            i.putExtras(bundle)
            activity.startActivity(i)
        }
    }
}
