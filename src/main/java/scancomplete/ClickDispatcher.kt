/*
 * Routes clicks from many screens through one View.OnClickListener: `kind` picks the branch, and
 * `target` is the object that branch acts on. Each branch casts `target` to the type it expects,
 * so pairing a kind with the wrong target throws ClassCastException only when the click happens.
 * Apart from the top-level `lastClickTime` used by kind 2, the dispatcher keeps no state. Kinds 0
 * to 15 each have their own branch, and every other value, including negative ones, falls through
 * to the rating sheet branch. ScanCompleteFragment, for example, builds one with kind 0 for its OK
 * button.
 */
package scancomplete

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.i_2
import androidx.media3.ui.o_2
import androidx.media3.ui.z_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.MaterialDatePicker
import com.elnetra.base.R
import com.elnetra.base.customviews.ToolbarLayout
import com.elnetra.featuremain.ui.guidelinepermission.GuidelineGrantPermissionActivity
import app.lifecycle.launchOnLifecycle
import app.dialogs.DeleteConfirmDialog
import app.dialogs.SortItemDialog
import app.dialogs.StoragePermissionDialog
import app.duplicate.ActionRunner
import app.duplicate.DuplicateFilesFragment
import app.rating2.AppPreferenceFlagSetter
import app.rating2.AppPreferenceFlagSetterAlt
import app.rating2.RateStarBottomSheet
import recoverycomplete.RecoveryCompleteFragment
import screenshotcomplete.ScreenshotRemoverCompleteFragment
import sort.SortType
import tracking.logEvent
import util.gone
import util.lastClickTime
import androidx.media3.ui.R as Media3R

class ClickDispatcher(
    private val target: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // OK on the scan complete screen does not leave directly;
            // ScanCompleteFragment.onBackPressed only asks for the "action_ok_in_scan_complete"
            // action ad, and leaving happens later in ScanCompleteHandler.
            0 -> {
                (target as ScanCompleteFragment).onBackPressed()
            }
            1 -> {
                val fragment = target as RecoveryCompleteFragment
                // The flag is set before onBackPressed runs, so any read of it during that call
                // already sees true.
                fragment.isOkClicked = true
                fragment.onBackPressed()
            }
            2 -> {
                // ignore clicks that follow the previous one within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime >= 500L) {
                    (target as Function0<*>).invoke()
                    // The time is taken after invoke, so the 500 ms window counts from the end of
                    // the action: an action that ends at 10 000 ms blocks clicks until 10 500 ms.
                    // `lastClickTime` is one top-level value, so a recent click in any kind-2
                    // dispatcher also blocks every other kind-2 dispatcher.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
            3 -> {
                val controlView = target as PlayerControlView
                controlView.k(!controlView.k0)
            }
            4 -> {
                val controlView = (target as i_2).l
                val player = controlView.j0
                // 29: command for setting track selection parameters
                if (player != null && player.isCommandAvailable(29)) {
                    // audio tracks (type 1) back to automatic selection
                    val parameters = controlView.j0.trackSelectionParameters
                    controlView.j0.trackSelectionParameters = parameters.a().b(1).i(1).a()
                    val string = controlView.resources.getString(Media3R.string.exo_track_selection_auto)
                    controlView.f.j[1] = string
                    controlView.k.dismiss()
                }
            }
            5 -> {
                val holder = target as o_2
                // An unbound holder reports RecyclerView.NO_POSITION (-1), which goes to the
                // dismiss branch; for positions 0 and 1, `anchor!!` throws if settingsAnchor is
                // null.
                val position = holder.bindingAdapterPosition
                val controlView = holder.e
                val anchor = controlView.settingsAnchor
                if (position == 0) {
                    controlView.d(controlView.g, anchor!!)
                } else if (position == 1) {
                    controlView.d(controlView.i, anchor!!)
                } else {
                    controlView.k.dismiss()
                }
            }
            6 -> {
                val controlView = (target as i_2).l
                val player = controlView.j0
                // 29: command for setting track selection parameters
                if (player != null && player.isCommandAvailable(29)) {
                    // text tracks (type 3)
                    val parameters = controlView.j0.trackSelectionParameters
                    controlView.j0.trackSelectionParameters = parameters.a().b(3).d().f().h().a()
                    controlView.k.dismiss()
                }
            }
            7 -> {
                val manager = target as z_2
                // g() runs before either animation starts, and a view whose id matches neither
                // overflow id gets only g().
                manager.g()
                if (view.id == Media3R.id.exo_overflow_show) {
                    manager.q.start()
                } else if (view.id == Media3R.id.exo_overflow_hide) {
                    manager.r.start()
                }
            }
            8 -> (target as MaxNativeAd).performClick()
            9 -> toggleInputMode(target as MaterialDatePicker<*>, view)
            10 -> {
                val dialog = target as StoragePermissionDialog
                // onGrant is optional; the dialog is dismissed whether or not a callback is set,
                // and only after the callback returns.
                dialog.onGrant?.invoke()
                dialog.dismiss()
            }
            11 -> {
                val dialog = target as SortItemDialog
                when (dialog.selectedSort) {
                    SortType.Smallest -> dialog.analytics().logEvent("sort_small")
                    SortType.Largest -> dialog.analytics().logEvent("sort_large")
                    SortType.Oldest -> dialog.analytics().logEvent("sort_old")
                    SortType.Newest -> dialog.analytics().logEvent("sort_new")
                }
                // The event is logged before the callback, so it is recorded even when
                // onSortSelected is null; this branch leaves the dialog open.
                dialog.onSortSelected?.invoke(dialog.selectedSort)
            }
            12 -> {
                val fragment = target as DuplicateFilesFragment
                // The delete button is disabled before the dialog opens, so further taps cannot
                // open a second dialog, and nothing in this branch turns it back on.
                fragment.binding.toolbarLayout.tvRight.isEnabled = false
                val dialog = DeleteConfirmDialog(fragment.requireContext())
                dialog.isDeleteAction = true
                dialog.selectedCount = fragment.selectedCount()
                // Both dialog callbacks are ActionRunner instances bound to the same fragment and
                // told apart only by their kind, 1 for confirm and 2 for dismiss.
                dialog.onConfirm = ActionRunner(fragment, 1)::invoke
                dialog.onDismiss = ActionRunner(fragment, 2)::invoke
                dialog.show()
            }
            13 -> {
                val fragment = target as ScreenshotRemoverCompleteFragment
                // OK leaves for home: the back action runs, and its result sees isProcessing.
                fragment.isProcessing = true
                fragment.onBackPressed()
            }
            14 -> {
                (target as ToolbarLayout).onBackClick?.invoke()
            }
            15 -> {
                val activity: Activity = target as GuidelineGrantPermissionActivity
                // An exception from finish is printed rather than allowed to escape the click
                // handler.
                try {
                    activity.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Any kind without its own branch ends up here, so the target must be a
                // RateStarBottomSheet.
                val sheet = target as RateStarBottomSheet
                val text = sheet.binding.btnRateAction.text
                // The button's current label acts as the sheet's state and is compared with three
                // strings in turn. The first tap, on the rate_rating_action label, swaps in the
                // thanks content and relabels the button all_ok, so the next tap dismisses the
                // sheet. A label that matches none of the three does nothing.
                if (text == sheet.getString(R.string.rate_rating_action)) {
                    // The two flag writes are launched as coroutines, and the UI changes in
                    // between do not wait for either of them.
                    sheet.launchOnLifecycle { AppPreferenceFlagSetter(sheet).setFlag() }
                    sheet.binding.imgEmoji.setImageResource(R.drawable.ic_emoji_default)
                    sheet.binding.btnRateAction.text = sheet.getString(R.string.all_ok)
                    sheet.binding.tvTitle.text = sheet.getString(R.string.rate_thanks_title)
                    sheet.binding.tvMessage.text = sheet.getString(R.string.rate_thanks_msg)
                    sheet.binding.ratingBar.gone()
                    sheet.binding.tvRatingForUs.gone()
                    sheet.launchOnLifecycle { AppPreferenceFlagSetterAlt(sheet).setFlag() }
                } else if (text == sheet.getString(R.string.all_ok)) {
                    sheet.dismiss()
                } else if (text == sheet.getString(R.string.rate_rating_on_store)) {
                    // The store callback runs before the dismiss.
                    sheet.onRateOnStore?.invoke()
                    sheet.dismiss()
                }
            }
        }
    }
}
