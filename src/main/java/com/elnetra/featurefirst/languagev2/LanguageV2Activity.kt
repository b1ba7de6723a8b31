/*
 * Shows a language picker, applies the chosen language as the app's locale, and then either
 * returns to the caller or moves on into the intro. The base class's override hooks split the
 * work: setupUi wires the buttons, the list adapter and the styling of the apply button from
 * remote config, and onViewsReady fills the list in preference order. onAdsReady loads and
 * preloads ad placements, and onAdPlaceLoad reveals the next button when a placement loads. The
 * adapter's selection is shared state: its click callback toggles the save buttons, and
 * applySelectedLanguage reads the first selected item. The intent extras is_first_open and
 * is_intro_flow decide whether the back button shows, how back presses are handled and where
 * applying leads.
 */
package com.elnetra.featurefirst.languagev2

import android.app.Activity
import android.app.LocaleManager
import languagepicker.LanguageItem
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.elnetra.base.BaseApp
import com.elnetra.featurefirst.R
import com.elnetra.featurefirst.databinding.FragmentLanguageBinding
import com.elnetra.featurefirst.language.Language
import com.elnetra.featurefirst.language.LanguageGroup
import dagger.hilt.android.AndroidEntryPoint
import decoration.SpacingItemDecoration
import delegates.AutoClearedValue
import extensions.findRootView
import extensions.hideSystemBars
import kotlinx.coroutines.launch
import app.language.LanguageViewModel
import localization.appLanguageTag
import navigation.IntroNavigator
import app.remoteconfig.RemoteConfigRepositoryImpl
import app.screens.ScreenType
import uiconfig.ApplyButtonStyle
import viewbinding.ViewBindingDelegate
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.show

@AndroidEntryPoint
class LanguageV2Activity : Hilt_LanguageV2Activity<LanguageViewModel, FragmentLanguageBinding>(R.layout.fragment_language) {
    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance for the life of the
         * process; onDestroy sets it and onAdPlaceLoad reads it to decide whether to log.
         */
        var activityDestroyed = false
    }

    override val binding: FragmentLanguageBinding by ViewBindingDelegate { activity: Activity ->
        FragmentLanguageBinding.bind(activity.findRootView())
    }
    override val viewModel: LanguageViewModel by viewModels()
    /**
     * Assigned in setupUi, so the flow collectors, onAdPlaceLoad, applySelectedLanguage and
     * onViewsReady all rely on setupUi having run before they read it.
     */
    private var languageV2GroupAdapter: LanguageV2GroupAdapter by AutoClearedValue(this)
    /**
     * Each extra is read once, on first access; a missing extra gives false, and a missing source
     * gives an empty string.
     */
    private val isIntroFlow by lazy { intent.getBooleanExtra("is_intro_flow", false) }
    private val isFirstOpen by lazy { intent.getBooleanExtra("is_first_open", false) }
    private val sourceName by lazy { intent.getStringExtra("source") ?: "" }

    private var flag0 = false
    private var flag1 = false
    private var adClickedFlag = false

    private val adEnabled = true

    /**
     * Both collectors run only while the activity is at least STARTED and restart when it starts
     * again. Each emission rebinds every row of the list.
     */
    override fun observeFlows() {
        super.observeFlows()
        val nativeAdStates = navigator.adLoadResults
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                nativeAdStates.collect { languageV2GroupAdapter.notifyDataSetChanged() }
            }
        }
        val bannerAdStates = navigator.adLoadResults
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bannerAdStates.collect { languageV2GroupAdapter.notifyDataSetChanged() }
            }
        }
    }

    override fun setupUi() {
        super.setupUi()
        binding.btnBack.setClickAction { finish() }
        binding.btnSave.setClickAction { applySelectedLanguage() }
        binding.btnNext.setClickAction { applySelectedLanguage() }
        binding.ivSave.setClickAction { applySelectedLanguage() }

        // Stable ids are set before the adapter is attached, because RecyclerView rejects the
        // change once it observes the adapter. A row click reports whether the save buttons should
        // be enabled, and changeLanguage applies the selection at once.
        languageV2GroupAdapter = LanguageV2GroupAdapter(remoteConfigLazy.get()).apply {
            setHasStableIds(true)
            click = ::setButtonsEnabled
            changeLanguage = { applySelectedLanguage() }
        }
        binding.rvLanguage.apply {
            setHasFixedSize(true)
            adapter = languageV2GroupAdapter
            // A grid with a span count of 1 lays the rows out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            val spacing = resources.getDimensionPixelSize(R.dimen._16dp)
            addItemDecoration(SpacingItemDecoration(spacing, resources.getDimensionPixelSize(R.dimen._16dp)))
            itemAnimator = DefaultItemAnimator()
        }

        // The cast throws if adConfig is any other implementation. Of the four styles, two show
        // the icon button and two show the text button, so only one save control is visible at a
        // time.
        val adsConfig = (adConfig as RemoteConfigRepositoryImpl).languageConfig
        when (adsConfig.applyButtonStyle) {
            ApplyButtonStyle.ApplyIcon -> {
                binding.btnSave.gone()
                binding.ivSave.show()
                binding.ivSave.setImageResource(R.drawable.ic_change_language_apply)
            }
            ApplyButtonStyle.SaveIcon -> {
                binding.btnSave.gone()
                binding.ivSave.show()
                binding.ivSave.setImageResource(R.drawable.ic_save_circle)
            }
            ApplyButtonStyle.TextButton -> {
                binding.btnSave.show()
                binding.ivSave.gone()
                binding.btnSave.icon = null
            }
            ApplyButtonStyle.IconTextButton -> {
                binding.btnSave.show()
                binding.ivSave.gone()
                binding.btnSave.icon = getDrawable(R.drawable.ic_save_language)
            }
        }

        // The colour overrides apply only to the text button; a null value leaves the colour from
        // the layout.
        adsConfig.buttonColor?.let {
            binding.btnSave.backgroundTintList = ColorStateList.valueOf(it)
        }
        adsConfig.buttonContentColor?.let {
            binding.btnSave.iconTint = ColorStateList.valueOf(it)
            binding.btnSave.setTextColor(it)
        }
        // Clearing the state list animator removes the button's elevation change on press.
        if (!adsConfig.buttonElevation) {
            binding.btnSave.stateListAnimator = null
        }
    }

    override fun shouldHandleBackPress(): Boolean {
        return adEnabled
    }

    /**
     * The first placement shows the next button only once some row is selected, while the second
     * placement shows it unconditionally.
     */
    override fun onAdPlaceLoad(adPlaceName: String) {
        if (adPlaceName == "change_language_anchored_bottom") {
            if (languageV2GroupAdapter.currentList.firstOrNull { it.isSelected } != null) {
                binding.btnNext.show()
            }
            if (!activityDestroyed) {
                adRepository.logEvent("first_open_2_language_ad_clicked")
            }
        }
        if (adPlaceName == "change_language_2_anchored_bottom") {
            binding.btnNext.show()
            if (!activityDestroyed) {
                adRepository.logEvent("first_open_2_language_ad_clicked")
            }
        }
    }

    /**
     * Nothing loads once isTrackingEnabled is true, which applySelectedLanguage sets. Intro ads
     * are preloaded only in the first-open or intro flow with the intro enabled. Version 2
     * preloads one full-item ad per configured position, so positions [1, 3] give two preloads.
     */
    override fun onAdsReady() {
        if (!BaseApp.isTrackingEnabled) {
            navigator.loadAnchoredAd(this, "change_language_anchored_bottom")
            adClickedFlag = false
            navigator.preloadAnchoredAd(this, "change_language_2_anchored_bottom")
            navigator.preloadAnchoredAd(this, "language_3_bottom")

            if ((isFirstOpen || isIntroFlow) && (adConfig as RemoteConfigRepositoryImpl).introConfig().enabled) {
                navigator.preloadActionAd(this, "action_pass_intro")
                if ((adConfig as RemoteConfigRepositoryImpl).introConfig().version == 2) {
                    navigator.preloadAnchoredAd(this, "introduction_anchored_v2_bottom")
                    for (position in (adConfig as RemoteConfigRepositoryImpl).introConfig().fullAdPositions) {
                        navigator.preloadAnchoredAd(this, "introduction_item_v2_full", position)
                    }
                } else {
                    navigator.preloadAnchoredAd(this, "introduction_anchored_bottom")
                }
            }
        }
    }

    /**
     * Hides only the three language placements; the intro preloads from onAdsReady are not touched
     * here.
     */
    override fun releaseAds() {
        navigator.hideAnchoredAd(this, "change_language_anchored_bottom")
        navigator.hideAnchoredAd(this, "change_language_2_anchored_bottom")
        navigator.hideAnchoredAd(this, "language_3_bottom")
    }

    /**
     * Dims both save controls to half opacity when disabled; the next button is unaffected.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        if (enabled) {
            binding.ivSave.alpha = 1f
            binding.ivSave.isEnabled = true
            binding.btnSave.alpha = 1f
            binding.btnSave.isEnabled = true
        } else {
            binding.ivSave.alpha = 0.5f
            binding.ivSave.isEnabled = false
            binding.btnSave.alpha = 0.5f
            binding.btnSave.isEnabled = false
        }
    }

    /**
     * Does nothing while no row is selected. Only the first selected item in the current list is
     * used.
     */
    private fun applySelectedLanguage() {
        val selected = languageV2GroupAdapter.currentList.firstOrNull { it.isSelected }
        if (selected != null) {
            BaseApp.isTrackingEnabled = true
            val localeTag = selected.code()
            // On API 33 and above the framework LocaleManager stores the per-app locale. Below
            // that, AppCompat applies it. A code of "fr" becomes a one-entry locale list ["fr"].
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags(localeTag)
            } else {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(localeTag))
            }
            // In the first-open and intro flows, this screen hands off to the intro version from
            // config, or to main when the intro is disabled. Outside those flows it simply
            // returns to the caller.
            if (isFirstOpen || isIntroFlow) {
                val introConfig = (adConfig as RemoteConfigRepositoryImpl).introConfig()
                IntroNavigator.open(this, introConfig.enabled, introConfig.version, sourceName)
            } else {
                finish()
            }
        }
    }

    /**
     * In the first-open and intro flows a back press is swallowed and the screen stays open.
     */
    override fun handleBackPress() {
        if (!isFirstOpen && !isIntroFlow) {
            finish()
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Initial state
        setButtonsEnabled(false)

        if (!isFirstOpen && !isIntroFlow) {
            binding.btnBack.show()
        } else {
            binding.btnBack.gone()
            // With the back button gone, the title gets a 20dp start padding.
            binding.tvTitle.setPaddingRelative(resources.getDimensionPixelSize(R.dimen._20dp), 0, 0, 0)
        }

        // LANGUAGES holds the same item objects on every visit, so selection and expansion are
        // reset here to keep an earlier visit's choice from carrying over.
        val languages = LanguageGroup.LANGUAGES
        // Clear any previous selection
        languages.forEach { item ->
            item.unselect()
            if (item is LanguageGroup) {
                item.expanded = false
                item.children.forEach { it.isSelected = false }
            }
        }

        // The app's current language comes first
        val orderedLanguages = LinkedHashSet<LanguageItem>()
        val appLanguage = appLanguageTag()
        if (appLanguage.isNotBlank()) {
            // Only the language part of the tag is kept, so "pt-BR" becomes "pt", which is then
            // matched against the code of each top-level item.
            val languageCode = appLanguage.split("-")[0]
            languages.firstOrNull { it.code() == languageCode }?.let { orderedLanguages.add(it) }
        }

        // Then the supported languages of the system locales
        val systemLanguages = LinkedHashSet<LanguageItem>()
        // The user's locales in order of preference; any null entry is skipped.
        val locales = LocaleListCompat.getAdjustedDefault()
        val languageCodes = languages.map { it.code() }
        for (index in 0 until locales.size()) {
            val locale = locales.get(index) ?: continue
            val language = locale.language
            if (languageCodes.contains(language)) {
                // These five codes map to their group items. Any other code goes through
                // Language.fromCode and is kept only if that item is in LANGUAGES.
                when (language) {
                    "en" -> systemLanguages.add(LanguageGroup.ENGLISH)
                    "es" -> systemLanguages.add(LanguageGroup.SPANISH)
                    "fr" -> systemLanguages.add(LanguageGroup.FRENCH)
                    "pt" -> systemLanguages.add(LanguageGroup.PORTUGUESE)
                    "zh" -> systemLanguages.add(LanguageGroup.CHINESE)
                    else -> {
                        val item = Language.fromCode(language)
                        if (item != null && languages.contains(item)) {
                            systemLanguages.add(item)
                        }
                    }
                }
            }
        }
        // LinkedHashSet keeps each item at its first position and drops repeats. With app language
        // "fr" and system locales [en, fr], the list starts fr, en and then gives the remaining
        // languages once each.
        orderedLanguages.addAll(systemLanguages)
        orderedLanguages.addAll(languages)
        languageV2GroupAdapter.submitList(orderedLanguages.toMutableList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks this screen as current, asks for dark system-bar icons over light backgrounds, and
        // hides the system bars.
        BaseApp.currentScreen = ScreenType.CHANGE_LANGUAGE
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
        hideSystemBars()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set when any instance is destroyed and read later by onAdPlaceLoad.
        activityDestroyed = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again on every focus change, since they can reappear while the window is
        // not focused.
        hideSystemBars()
    }
}
