/*
 * Runs the paywall screen. setupUi binds each button to an IapClickAction kind. observeFlows
 * starts loading products and feeds billing's purchase, restore and failure flows into
 * IapStateObserver kinds from creation until destroy. The failure filter reads purchaseAsked,
 * which the restore button clears, so a failed restore is not reported as a failed purchase.
 * Closing never calls finish directly: the close icon and back ask the navigator for the back
 * action's ad, and finish runs only when the navigator reports ACTION_BACK dismissed.
 * AppOpenAdManager.isPaywallVisible is true from onCreate to onDestroy.
 */
package com.elnetra.featuremain.ui.iap

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.AppOpenAdManager
import app.billing.BillingManager
import app.event.UiEvent
import app.style.DialogStyle
import app.ui.util.setClickAction
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.ui.BaseFeatureActivity
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentSubscriptionBinding
import extensions.findRootView
import iap.BillingViewModel
import iap.IapClickAction
import iap.IapStateObserver
import iap.InsetsPaddingHandler
import iap.collectBackActionWhenCreated
import iap.collectPurchaseStatusWhenCreated
import iap.delayedRestore
import iap.loadProducts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The paywall: the subscription's offer as billing returns it, buying it, restoring purchases and
 * the two links. Clicks go through [IapClickAction] (0 close, 1 buy, 2 terms, 3 policy) and the
 * results through [IapStateObserver] (2 the offer's text, 3 purchased, 4 restored, 5 failed).
 */
abstract class BaseIapActivity :
    BaseFeatureActivity<UiEvent, BillingViewModel, FragmentSubscriptionBinding>(R.layout.fragment_subscription) {

    /**
     * The binding is built from the activity's root view, so the layout given to the base must
     * already be set when the binding is first read.
     */
    override val binding: FragmentSubscriptionBinding by ViewBindingDelegate { activity: Activity ->
        FragmentSubscriptionBinding.bind(activity.findRootView())
    }

    /** The terms and policy pages open over the whole screen. */
    override val containerId: Int = android.R.id.content

    /**
     * Read again on each access; the cast throws unless the view model's billingManager is a
     * BillingManager.
     */
    private val billing: BillingManager
        get() = viewModel.billingManager as BillingManager

    /**
     * Whether billing's failures answer a purchase the user asked for: set by the buy button,
     * cleared by a restore (whose reconnection to billing may fail too, which is no failed
     * subscription).
     */
    var purchaseAsked = false

    /**
     * Nothing is loaded here; products are requested in observeFlows.
     */
    override fun initData() {}

    /** The close icon below the status bar, the rest clear of the system bars. */
    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        InsetsPaddingHandler().also {
            it.binding = binding
            it.resources = resources
        }.applyInsets(v, insets)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // App-open ads stay away while the paywall exists.
        AppOpenAdManager.isPaywallVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        AppOpenAdManager.isPaywallVisible = false
    }

    override fun setupUi() {
        super.setupUi()
        // Kinds 0 to 3 mean close, buy, terms and policy, as the class comment lists them; a new
        // button needs a kind that IapClickAction handles.
        binding.btnClose.setClickAction(IapClickAction(this, 0))
        binding.tvAction.setClickAction(IapClickAction(this, 1))
        binding.tvTermsOfUse.setClickAction(IapClickAction(this, 2))
        binding.tvPrivacyPolicy.setClickAction(IapClickAction(this, 3))
        binding.tvRestore.setClickAction {
            // Clearing the flag before the restore starts keeps a billing failure during the
            // restore's reconnection out of kind 5.
            purchaseAsked = false
            // Runs in the lifecycle scope, so a restore still pending is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch { delayedRestore(this@BaseIapActivity) }
        }
    }

    override fun observeFlows() {
        super.observeFlows()
        // Each flow gets its own coroutine so that one flow's suspension does not hold up the
        // others; loadProducts runs once per observeFlows call.
        lifecycleScope.launch { viewModel.loadProducts() }
        lifecycleScope.launch { collectPurchaseStatusWhenCreated(this@BaseIapActivity, viewModel.purchaseStateFlow) }
        lifecycleScope.launch { collectBackActionWhenCreated(this@BaseIapActivity, viewModel.restoreHelper) }
        // Kinds 3, 4 and 5 tell IapStateObserver how to show each value: purchased, restored or
        // failed.
        collectWhenCreated(billing.subscriptionPurchased(), 3)
        collectWhenCreated(billing.restoreResults, 4)
        // Billing's failures pass only while purchaseAsked is true when each one is emitted, and
        // the view model's own failures always pass. Example: the user taps restore, so
        // purchaseAsked becomes false, and a reconnect failure is dropped, while
        // viewModel.purchaseFailed still reaches kind 5.
        collectWhenCreated(merge(billing.purchaseFailures.filter { purchaseAsked }, viewModel.purchaseFailed), 5)
        // Closing goes through the back action's ad; the screen closes once it is done.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only ACTION_BACK dismissals finish the screen; dismissals of other actions are
                // ignored here.
                navigator.dismissedActions.filter { it == ACTION_BACK }.collect { finish() }
            }
        }
    }

    /** The close icon: the back action's ad, then the screen closes. */
    fun onCloseClicked() {
        // Does not finish the screen; that happens when the navigator reports this action
        // dismissed, which observeFlows collects.
        navigator.showActionAd(this, ACTION_BACK)
    }

    /** Back closes an open terms or policy page, else does what the close icon does. */
    override fun shouldHandleBackPress() = true

    override fun handleBackPress() {
        // Example: with the terms page open, the back stack holds one entry, so back pops it and
        // the paywall stays; with no page open, back takes the close path.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else onCloseClicked()
    }

    /** Shows [fragment] over the paywall, on the back stack. */
    fun addFragment(fragment: Fragment, style: DialogStyle? = null) =
        BaseFeatureActivity.addFragment(this, fragment, style)

    private fun collectWhenCreated(flow: Flow<Any?>, kind: Int) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect(IapStateObserver(this@BaseIapActivity, kind))
            }
        }
    }

    companion object {
        /**
         * The same constant is both shown and matched on dismissal, so the close path depends on
         * this single string.
         */
        const val ACTION_BACK = "action_back_in_iap"
    }
}
