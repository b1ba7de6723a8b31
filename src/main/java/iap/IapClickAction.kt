/*
 * A click callback whose action is chosen by kind. Kind 0 closes the screen and kind 1 starts
 * buying the configured product. Kind 2 opens the terms of use, and every other value opens the
 * privacy policy, both as DETAIL-style dialog fragments.
 */
package iap

import com.elnetra.featuremain.R
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import dialog.IapDialogContent
import style.DialogStyle

class IapClickAction(
    private val activity: BaseIapActivity,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {

            0 -> {
                activity.onCloseClicked()
            }

            1 -> {
                // Set before the call, so it stays true even when launchBillingFlow finds no
                // product details and returns early.
                activity.purchaseAsked = true
                activity.viewModel
                    .launchBillingFlow(
                        activity,
                        activity.adConfig.dalvoLio.productId
                    )
            }

            2 -> {
                // Both dialogs pass a label string and a link string to IapDialogContent; only the
                // resource ids differ from the fallback branch.
                activity.addFragment(
                    IapDialogContent.newInstance(
                        activity.getString(
                            R.string.all_term_of_use
                        ),
                        activity.getString(
                            R.string.link_terms_of_use
                        )
                    ),
                    style = DialogStyle.DETAIL
                )
            }

            else -> {
                // Any kind other than 0, 1 or 2, including negative values, ends here.
                activity.addFragment(
                    IapDialogContent.newInstance(
                        activity.getString(
                            R.string.item_privacy_policy
                        ),
                        activity.getString(
                            R.string.link_policy
                        )
                    ),
                    style = DialogStyle.DETAIL
                )
            }
        }
    }
}
