/*
 * One FlowCollector serves several paywall flows, and kind chooses how each value is cast and
 * handled. Kind 0 schedules a delayed restore and kind 1 routes a back action. Kind 2 fills the
 * button and description from a purchase result, kind 3 reacts to a completed subscription, and
 * kind 4 reports a restore outcome. Any other kind shows a subscription-failed snackbar. Since the
 * value type is Any?, each branch's cast must match the attached flow, or emit throws. Work that
 * outlives emit is launched on the activity's lifecycleScope.
 */
package iap

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ui.util.show
import billing.SubscriptionTextFormatter
import com.elnetra.featuremain.R
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import purchase.PurchaseResult
import purchase.TrialPurchaseResult
import app.ads.ActionResource
import snackbar.IapSnackbar

class IapStateObserver(
    private val activity: BaseIapActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {

            0 -> {
                // The cast only checks the type and the Boolean is unused, so every emission, true
                // or false, schedules its own restore.
                value as Boolean
                // Launched rather than awaited, so emit returns at once instead of holding the
                // collector through the one-second delay.
                activity.lifecycleScope.launch {
                    delayedRestore(activity)
                }
            }

            1 -> {
                val actionResource = value as ActionResource
                // The tag names this action for handleUiResource, and the lambda finishes the
                // activity.
                activity.handleUiResource(
                    actionResource,
                    "action_back_in_iap"
                ) {
                    activity.finish()
                }
            }

            2 -> {
                val purchaseResult = value as PurchaseResult
                Log.d("BillingManager", "flowSub1Week3DayTrial: $purchaseResult")
                // A result that is not a TrialPurchaseResult leaves every view untouched.
                if (purchaseResult is TrialPurchaseResult) {
                    val trialPurchaseResult = purchaseResult as TrialPurchaseResult
                    val freeTrial = trialPurchaseResult.d
                    // The description is made visible before either branch sets its text.
                    activity.binding.tvDescription.show()
                    // Non-blank text selects the free-trial wording with the formatted period and
                    // price; null, empty or whitespace-only selects the upgrade wording with the
                    // price alone.
                    if (!freeTrial.isNullOrBlank()) {
                        val location = SubscriptionTextFormatter.formatTrialPeriod(activity, freeTrial)
                        activity.binding.tvAction.text =
                            activity.getString(R.string.all_start_free_trial)
                        activity.binding.tvDescription.text =
                            activity.getString(
                                R.string.iap_v2_get_free_trial_then_v2,
                                location,
                                SubscriptionTextFormatter.formatPrice(trialPurchaseResult, activity)
                            )
                    } else {
                        activity.binding.tvAction.text = activity.getString(R.string.all_upgrade_now)
                        activity.binding.tvDescription.text =
                            activity.getString(
                                R.string.iap_v2_upgrade_des,
                                SubscriptionTextFormatter.formatPrice(trialPurchaseResult, activity)
                            )
                    }
                }
            }

            3 -> {
                // Only true launches subscriptionPurchased; false is just logged.
                val purchased = value as Boolean
                Log.d("BillingManager", "billingDataSource.subscriptionPurchased: $purchased")
                if (purchased) {
                    activity.lifecycleScope.launch {
                        subscriptionPurchased(activity)
                    }
                }
            }

            4 -> {
                val restored = value as Boolean
                // Success shows the snackbar and finishes the activity right away. Failure keeps
                // the screen open and shows a repositioned snackbar with an error icon.
                if (restored) {
                    val snackbar =
                        IapSnackbar(
                            activity,
                            activity.binding.root
                        )
                    snackbar.messageView
                        .setText(activity.getString(R.string.iap_subscription_successful))
                    snackbar.snackbar
                        .show()
                    activity.finish()
                } else {
                    val snackbar =
                        IapSnackbar(
                            activity,
                            activity.binding.root
                        )
                    snackbar.messageView
                        .setText(activity.getString(R.string.iap_restore_failed))

                    snackbar.messageView
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscribe_failed, 0, 0, 0)

                    snackbar
                        .setPosition(49, activity.resources
                            .getDimensionPixelSize(R.dimen._80dp))

                    snackbar.snackbar
                        .show()
                }
            }

            else -> {
                // Only a Unit value passes the cast; the snackbar repeats the restore-failure
                // layout with the subscription-failed message.
                value as Unit
                val snackbar =
                    IapSnackbar(
                        activity,
                        activity.binding.root
                    )
                snackbar.messageView
                    .setText(activity.getString(R.string.iap_subscription_failed))

                snackbar.messageView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscribe_failed, 0, 0, 0)

                snackbar
                    .setPosition(49, activity.resources
                        .getDimensionPixelSize(R.dimen._80dp))

                snackbar.snackbar
                    .show()
            }
        }
    }
}
