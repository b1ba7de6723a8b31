/*
 * Paywall screen fragment that binds the subscription layout, tells the app-open ad manager the
 * paywall is visible for the fragment's whole lifetime, and wires the billing view model to the
 * UI. observeState starts loading products and subscribes to purchase, billing, restore, ad and
 * network streams, each bound to a lifecycle state. setupViews loads the background image and
 * underlines the legal links. Back handling goes through the ads manager under one placement key.
 */
package iap

import ads.AppOpenAdManager
import app.data.timestamp.Analytics
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import base.BaseMvvmFragment
import app.billing.BillingManager
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentSubscriptionBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import flowext.collectWithLifecycle
import flowext.launchInLifecycle
import flowext.observeWithLifecycle
import imageloader.ImageLoader
import imageoptions.ImageOptions
import imagerequest.RequestOptionsFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screen.ScreenViewModel
import app.screens.ScreenType
import uiutil.setClickAction
import viewbinding.ViewBindingDelegate

abstract class HomeViewModelOwner : BaseMvvmFragment<FragmentSubscriptionBinding>(R.layout.fragment_subscription, 11) {

    override fun getAnimationType(): ScreenType = ScreenType.None
    /**
     * The binder calls requireView, so binding may only be read while the fragment has a view.
     */
    override val binding: FragmentSubscriptionBinding by ViewBindingDelegate(FragmentBinder())
    /**
     * Shared with the host activity, unlike the billing view model below, which is scoped to this
     * fragment.
     */
    private val iapViewModel by activityViewModels<FeatureMainViewModel>()
    private val subscriptionViewModel by viewModels<BillingViewModel>()
    override fun getViewModel(): ScreenViewModel = subscriptionViewModel
    override fun isBackPressEnabled() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set here and cleared in onDestroy, so the flag stays true while the fragment instance
        // exists, not only while it is on screen.
        AppOpenAdManager.isPaywallVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        AppOpenAdManager.isPaywallVisible = false
    }

    override fun observeState() {
        super.observeState()
        with(subscriptionViewModel) {
            // Runs in the view model's scope on the IO dispatcher, so loading continues across
            // view recreation and is cancelled only when the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                loadProducts()
            }

            observeWithLifecycle(purchaseStateFlow, Lifecycle.State.CREATED) {
            }

            // The cast fails with ClassCastException if billingManager is some other type.
            val billing = billingManager as BillingManager
            collectWithLifecycle(billing.pendingPurchaseCollector, Lifecycle.State.CREATED) {
            }

            collectWithLifecycle(restoreHelper, Lifecycle.State.CREATED) {
            }

            collectWithLifecycle(billing.subscriptionStateCollector, Lifecycle.State.CREATED) {
            }

            collectWithLifecycle(adsManager.dismissedActions, Lifecycle.State.CREATED) {
            }

            // Network state is delivered only while resumed; the other streams are delivered from
            // created onward.
            observeWithLifecycle(networkManager.value.networkState, Lifecycle.State.RESUMED) {
            }
        }
    }

    override fun handleBackPress() {
        adsManager.showActionAd(requireActivity(), "action_back_in_iap")
    }

    override fun goBack() {
        adsManager.preloadActionAd(requireActivity(), "action_back_in_iap")
    }

    override fun setupViews() {
        binding.apply {
            ImageLoader
                .with(this@HomeViewModelOwner)
                .load(R.drawable.bg_iap_screen)
                .centerCrop()
                .apply(ImageOptions.loadWithoutCrossfade)
                .dontAnimate()
                .applyOptions(RequestOptionsFactory.create())
                .into(bgSubscription)

            tvTermsOfUse.text = SpannableString(getString(R.string.all_term_of_use)).apply {
                // The span runs from 0 to the string's length, underlining the whole label.
                setSpan(UnderlineSpan(), 0, length, 0)
            }
            tvPrivacyPolicy.text = SpannableString(getString(R.string.item_privacy_policy)).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
            launchInLifecycle {
            }

            btnClose.setClickAction {
            }
            tvRestore.setClickAction {
            }
            tvTermsOfUse.setClickAction {
            }
            tvPrivacyPolicy.setClickAction {
            }
        }
    }

    class FragmentBinder : (Fragment) -> FragmentSubscriptionBinding {
        override fun invoke(fragment: Fragment): FragmentSubscriptionBinding {
            return FragmentSubscriptionBinding.bind(fragment.requireView())
        }
    }
}
