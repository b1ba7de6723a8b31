/*
 * Shows the shared LanguageGroup.LANGUAGES with every earlier selection cleared, and wires back,
 * save and apply to LanguageAction handlers. Two coroutines started in observeFlows receive the
 * navigator's ad load results and ad actions with this activity. onAdsReady also hands off to
 * LanguageAction. saveLanguage applies the first selected row in a coroutine. adsLoaded,
 * bannerShown and preloadSuccessLogged are public mutable state with no logic here, while
 * openedBefore in the companion outlives the screen.
 */
package com.elnetra.featurefirst.language

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.language.IntentExtras
import app.language.LanguageAction
import app.language.LanguageAdapter
import app.language.LanguageViewModel
import app.language.adsHideDelay
import app.language.languageLaunchCoroutine
import app.language.languageStartCoroutine
import app.screens.ScreenType
import app.ui.util.gone
import app.ui.util.show
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.BaseApp
import com.elnetra.featurefirst.R
import com.elnetra.featurefirst.databinding.ActivityLanguageBinding
import app.remoteconfig.RemoteConfigRepositoryImpl
import dagger.hilt.android.AndroidEntryPoint
import extensions.findRootView
import kotlinx.coroutines.launch

/**
 * The first language screen: a list of the app's languages, one to pick. Saving applies the
 * picked language as the app's locale; in the first-run flow (opened from splash or for a
 * shortcut) the intro follows, otherwise the screen just closes. Saving with nothing picked does
 * nothing.
 */
@AndroidEntryPoint
class LanguageActivity :
    Hilt_LanguageActivity<LanguageViewModel, ActivityLanguageBinding>(R.layout.activity_language) {

    override val binding: ActivityLanguageBinding by ViewBindingDelegate { activity: Activity ->
        ActivityLanguageBinding.bind(activity.findRootView())
    }
    override val viewModel: LanguageViewModel by viewModels()

    val adapter = LanguageAdapter()

    private val openFromSplash = lazy(IntentExtras(this, 0))

    /** Opened by splash in the first-run flow; an intent without the flag counts as that too. */
    val isOpenFromSplash: Boolean get() = openFromSplash.value as Boolean

    /** The screen a launcher shortcut asked for, passed on to the intro and main ("" for home). */
    @JvmField
    val shortcutTargetScreen: Lazy<Any?> = lazy(IntentExtras(this, 1))

    /**
     * A missing extra, an empty string or whitespace alone all count as no shortcut target.
     */
    fun hasShortcutTarget(): Boolean =
        !intent?.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN").isNullOrBlank()

    /** The language screen's part of remote config. */
    val screenConfig get() = (adConfig as RemoteConfigRepositoryImpl).languageConfig

    var adsLoaded = false

    @JvmField
    var bannerShown = false

    @JvmField
    var preloadSuccessLogged = false

    override fun setupUi() {
        super.setupUi()
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
        // Each pick launches its own adsHideDelay coroutine in lifecycleScope, so quick repeated
        // picks start several.
        adapter.onItemSelected = {
            lifecycleScope.launch { adsHideDelay(this@LanguageActivity) }
        }
        // The LANGUAGES items are shared singletons that keep their selection across screens, so
        // every top-level item and every group's variants are unselected before the list is shown.
        LanguageGroup.LANGUAGES.forEach { item ->
            item.unselect()
            if (item is LanguageGroup) item.children.forEach { it.unselect() }
        }
        // Groups go in as single rows; their variants are not rows in this list.
        adapter.submitList(LanguageGroup.LANGUAGES)

        // In the first-run flow there is nothing to go back to.
        if (isOpenFromSplash) binding.btnBack.gone() else binding.btnBack.show()
        binding.btnBack.setOnClickListener { LanguageAction(this, 1).invoke() }
        binding.saveButton.setOnClickListener { LanguageAction(this, 2).invoke() }
        binding.ivApply.setOnClickListener { LanguageAction(this, 3).invoke() }
        // With a delayed banner, the save button comes with the ads (bannerDelay).
        if (screenConfig.delayBanner) binding.saveButton.visibility = View.INVISIBLE
    }

    override fun observeFlows() {
        super.observeFlows()
        // Both collectors run in lifecycleScope and end when the activity is destroyed.
        lifecycleScope.launch { languageStartCoroutine(this@LanguageActivity, navigator.adLoadResults, this@LanguageActivity) }
        lifecycleScope.launch { languageLaunchCoroutine(this@LanguageActivity, navigator.adActions, this@LanguageActivity) }
    }

    override fun onAdsReady() {
        LanguageAction(this, 5).invoke()
    }

    override fun releaseAds() {
        // Both bottom anchored placements are hidden, whichever one was shown.
        navigator.hideAnchoredAd(this, "change_language_anchored_bottom")
        navigator.hideAnchoredAd(this, "change_language_2_anchored_bottom")
    }

    fun setAdsVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden ad layout takes no space.
        binding.layoutBannerNative.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Applies the picked language, then goes on; nothing happens while no language is picked. */
    fun saveLanguage() {
        // Only top-level rows are checked, and the first selected wins. A selected group is passed
        // as is, and its code() gives the picked variant's tag or else the group's tag.
        val selected = adapter.currentList.firstOrNull { it.isSelected } ?: return
        lifecycleScope.launch { app.language.applyLanguageCoroutine(this@LanguageActivity, selected) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every onCreate, including recreation after a configuration change.
        BaseApp.currentScreen = ScreenType.CHANGE_LANGUAGE
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy for recreation, such as a rotation, also sets the flag.
        openedBefore = true
    }

    companion object {
        /**
         * Set once any language screen has closed and kept for the rest of the process: the
         * first-open save events are logged only before that.
         */
        @JvmField
        var openedBefore = false
    }
}
