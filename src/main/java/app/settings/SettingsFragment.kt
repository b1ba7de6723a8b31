/*
 * Drives the settings screen: it sets which rows and banners are visible, sends each row's click
 * to the shared view model or opens a screen, and manages an anchored ad. onViewReady derives
 * visibility from premium status, the consent requirement and a remote config flag, and the
 * billing flow collected in observeData can later override the premium banner and the
 * subscriptions row. onAttach must fill billingManager before observeData casts it, and binding
 * works only once the fragment has a view. The bottom banner, the ad load and the ad hide all
 * share one placement name.
 */
package app.settings

import androidx.fragment.app.Fragment
import ads.PrivacyOptionsDismissListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.screens.FilterHost
import app.billing.BillingManager
import app.billing.BillingRepository
import app.screens.ScreenType
import app.ui.util.setClickAction
import app.ui.util.setVisible
import banners.hideAnchoredBanner
import banners.showAnchoredBanner
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentSettingBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction
import config.ConfigProvider
import consent.ConsentHelper
import app.navigation.ActionNavigator
import app.remoteconfig.RemoteConfigRepositoryImpl
import flows.collectFlow
import javax.inject.Inject
import settings.SettingsFragmentInjector
import viewbinding.ViewBindingDelegate

class SettingsFragment :
    FilterHost(R.layout.fragment_setting) {

    override val screenType: ScreenType get() = ScreenType.SETTING

    /**
     * Declared as BillingRepository but cast to BillingManager in observeData, so any other
     * implementation throws ClassCastException there.
     */
    @Inject
    lateinit var billingManager: BillingRepository

    /** Its own @Inject field, set on attach once [FilterHost] has injected the shared ones. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the generated component to implement SettingsFragmentInjector; the cast throws
        // otherwise.
        billingManager = (generatedComponent() as SettingsFragmentInjector).billingRepository()
    }

    /**
     * Binds from requireView, which throws when the fragment has no view yet.
     */
    private val bindingDelegate: ViewBindingDelegate<FragmentSettingBinding> =
        ViewBindingDelegate { fragment: Fragment -> FragmentSettingBinding.bind(fragment.requireView()) }
    override val binding: FragmentSettingBinding by bindingDelegate
    /**
     * activityViewModels shares one FeatureMainViewModel with the host activity, so the events
     * sent below go to the activity scope.
     */
    override val viewModel: FeatureMainViewModel by activityViewModels()

    override fun onViewReady() {
        binding.tvRateApp.setVisible(!appPreferences.showLanguageSetting)
        // The consent row and its divider use the same test: consent is required and the user is
        // not premium.
        binding.tvEuConsent.setVisible(adsManager.isConsentRequired() && appPreferences.isPremium().not())
        binding.lineEuConsent.setVisible(adsManager.isConsentRequired() && appPreferences.isPremium().not())
        // Example: a non-premium user with the dalvoLio flag off sees neither the terms of use row
        // nor the premium banner; with the flag on, that user sees both.
        binding.tvTermsOfUse.setVisible(appPreferences.isPremium() || (remoteConfigRepository as ConfigProvider).dalvoLio().enabled)
        binding.layoutBannerPremium.root.setVisible(!appPreferences.isPremium() && (remoteConfigRepository as ConfigProvider).dalvoLio().enabled)
        // Only the row is set here; its divider lineManagerSubscriptions changes only in the
        // billing collector.
        binding.tvManagerSubscriptions.setVisible(
            appPreferences.isPremium()
        )
    }

    override fun onResume() {
        super.onResume()
        // Only the rate row is recomputed on resume. Other rows keep what onViewReady set.
        binding.tvRateApp.setVisible(!appPreferences.showLanguageSetting)
    }

    override fun observeData() {
        super.observeData()
        collectFlow(adsManager.adLoadResults, Lifecycle.State.CREATED) {
            // The placement name must match the one used in onScreenEntered and onScreenExited.
            showAdOnAdLoaded(binding.layoutBannerNative, it, "anchored_setting_bottom")
        }
        // Each emission overrides onViewReady for the premium banner and the manage-subscriptions
        // row. Whichever runs last decides that row. A true value hides the banner and shows the
        // row with its divider.
        collectFlow((billingManager as BillingManager).pendingPurchaseCollector, Lifecycle.State.CREATED) {
            // Example: false with the flag on shows the premium banner and hides the row; true
            // hides the banner whatever the flag.
            binding.layoutBannerPremium.root.setVisible(!it && (remoteConfigRepository as ConfigProvider).dalvoLio().enabled)
            binding.lineManagerSubscriptions.setVisible(it)
            binding.tvManagerSubscriptions.setVisible(it)
        }
    }

    override fun setupViews() {

        binding.toolbarLayout.apply {
            // The back icon and the title both navigate back.
            ivLeft.setClickAction(::onBackPressed)
            tvTitle.setClickAction(::onBackPressed)
        }

        binding.tvRateApp.setClickAction {
            viewModel.sendEvent(ScreenAction.RateApp(true))
        }

        binding.tvShareApp.setClickAction {
            viewModel.sendEvent(ScreenAction.ShareApp)
        }

        binding.tvPrivacyPolicy.setClickAction {
            viewModel.sendEvent(ScreenAction.OpenPolicy)
        }

        binding.tvTermsOfUse.setClickAction {
            viewModel.sendEvent(ScreenAction.OpenTermsOfUse)
        }

        binding.tvChangeLanguage.setClickAction {
            // The tracking flag is cleared before the language screen opens (its ads follow it).
            BaseApp.isTrackingEnabled = false
            // The layout type comes from the remote config's language settings, and the cast
            // requires RemoteConfigRepositoryImpl.
            ActionNavigator.open(
                requireActivity(),
                "",
                false,
                (remoteConfigRepository as RemoteConfigRepositoryImpl).languageConfig.layoutType
            )
        }

        binding.tvManagerSubscriptions.setClickAction {
            val context = requireContext()
            val url = "https://play.google.com/store/account/subscriptions"
            try {
                // ACTION_VIEW lets whichever installed app handles the subscriptions address open
                // it.
                val subscriptionIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                context.startActivity(subscriptionIntent)
            } catch (exception: Exception) {
                Firebase.crashlytics.recordException(exception)
            }
        }

        binding.layoutBannerPremium.root.setClickAction {
            viewModel.sendEvent(
                ScreenAction.OpenIap
            )
        }

        binding.tvEuConsent.setClickAction {
            adsManager
            // Shows the consent SDK's privacy options form so the user can change earlier ad
            // consent; the listener receives the dismissal.
            UserMessagingPlatform.showPrivacyOptionsForm(requireActivity(), PrivacyOptionsDismissListener())
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask of the insets applied as padding
        val systemBarsInsets = insets.getInsets(655)
        // The top inset pads the toolbar content, while the root takes left, right and bottom and
        // keeps its own top padding, so the top inset is not applied twice.
        binding.toolbarLayout.setContentPadding(0, systemBarsInsets.top, 0, 0)
        val root = binding.root
        root.setPadding(
            systemBarsInsets.left,
            root.paddingTop,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
        // Returning CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onScreenEntered() {
        // Uses the same placement name as the banner bound in observeData.
        adsManager.loadAnchoredAd(
            requireActivity(),
            "anchored_setting_bottom"
        )
    }

    override fun onScreenExited() {
        // Hides the ad loaded in onScreenEntered, using the same placement name.
        adsManager.hideAnchoredAd(
            requireActivity(),
            "anchored_setting_bottom"
        )
    }
}
