/*
 * Runs one of twelve numbered callback bodies, or a fallback, chosen by an integer kind. Each
 * branch casts the untyped owner and payload to the types it expects, so a wrong pairing of kind
 * and arguments fails with a ClassCastException at call time. The branches cover delete ads,
 * adapter long-clicks, intro paging, language selection, splash startup, the permission rationale,
 * a rating restart, app exit, storage category clicks, toolbar inflation and recovery snackbars.
 * Most branches return Unit; kind 11 returns the toolbar binding, and kind 9 never returns.
 */
package app.restored

import album.MimeTypeSize
import analytics.storage.VolumeStorageAdapter
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.data.timestamp.Analytics
import app.bindings.ViewLookup
import app.coroutines.launchInBackground
import app.databinding.LayoutToolbarBinding
import app.dialogs.ExitConfirmDialog
import app.dialogs.RationaleSheet
import app.extensions.ActivityExtensions
import app.language.LanguageAdapter
import app.language.LanguageItem
import app.rating2.RateStarBottomSheet
import app.recovery.ui.RecoveredFileAdapter
import app.recovery2.RecoveryEvent
import app.recovery2.RecoveryHostFragment
import app.splash.ScreenItem
import app.storage.permission.StoragePermissionManager
import com.google.android.material.textview.MaterialTextView
import com.elnetra.base.R
import com.elnetra.base.customviews.ToolbarLayout
import com.elnetra.featurefirst.introv2.IntroV2Activity
import com.elnetra.featurefirst.introv2.IntroV2PagerAdapter
import com.elnetra.featurefirst.language.LanguageGroup
import com.elnetra.featurefirst.splash.SplashActivity
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.ui.BaseMainActivity
import com.elnetra.featuremain.ui.MainFragment
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * Shared callback body; [kind] selects which action runs with [owner] and [payload].
 */
class EventDispatchLambda(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : () -> Any? {
    /**
     * Any kind outside 0 to 11, negatives included, falls through to the recovery snackbar branch
     * at the end.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
            val event = owner as ControlsEvent
            val fragment = payload as RestoredHostFragment
            // These are the same ad placements as the delete confirmation in RestoredHostFragment;
            // the detail screen uses its own action name.
            if (event.inDetail) {
                val activity = fragment.requireActivity()
                fragment.adsManager.showActionAd(activity, "action_delete_in_detail")
            } else {
                val activity = fragment.requireActivity()
                fragment.adsManager.showActionAd(activity, "action_delete")
            }
                Unit
            }
            // Kinds 1 to 3 differ only in the file type the payload is cast to; a null long-click
            // listener makes them do nothing.
            1 -> {
                (owner as RecoveredFileAdapter).onItemLongClick?.invoke(
                    payload as VideoFile,
                )
                Unit
            }
            2 -> {
                (owner as RecoveredFileAdapter).onItemLongClick?.invoke(
                    payload as PhotoFile,
                )
                Unit
            }
            3 -> {
                (owner as RecoveredFileAdapter).onItemLongClick?.invoke(
                    payload as OtherFile,
                )
                Unit
            }
            4 -> {
            val introActivity = owner as IntroV2Activity
            val adapter = payload as IntroV2PagerAdapter
            // With three page types the last index is 2. On page 2 the pass-intro ad is shown; on
            // page 0 or 1 the pager smooth-scrolls to the next page.
            if (introActivity.binding.pager.currentItem == adapter.pageTypes.size - 1) {
                // The "get start" events are only logged once, and not when the intro was opened before
                if (!IntroV2Activity.isAppClosing && !introActivity.isGetStartLogged) {
                    // The flag is set before logging, so further taps on the last page do not log
                    // the two events again.
                    introActivity.isGetStartLogged = true
                    Analytics.logEvent(introActivity.adRepository, "first_open_3_intro_get_start")
                    Analytics.logEvent(introActivity.adRepository, "first_open_3_intro_get_start_manual")
                }
                introActivity.navigator.showActionAd(introActivity, "action_pass_intro")
            } else {
                val binding = introActivity.binding
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
                Unit
            }
            5 -> {
            val adapter = owner as LanguageAdapter
            adapter.onItemSelected?.invoke()
            val currentList = adapter.currentList
            // indexOfFirst gives -1 when no item is selected, and then the unselect step is
            // skipped.
            val selectedIndex = currentList.indexOfFirst { it.isSelected }
            val clicked = payload as LanguageItem
            if (selectedIndex >= 0) {
                val selected = adapter.currentList[selectedIndex]
                selected.unselect()
                // A previously selected group is refreshed only when it is not the clicked item. A
                // plain item is always refreshed with its own payload, so its row rebinds only in
                // part.
                if (selected is LanguageGroup) {
                    if (selected != clicked) {
                        adapter.notifyItemChanged(selectedIndex, "PAYLOAD_UNSELECT_GROUP")
                    }
                } else {
                    adapter.notifyItemChanged(selectedIndex, "PAYLOAD_UNSELECT_ITEM")
                }
            }
            (clicked as LanguageGroup).isSelected = true
                Unit
            }
            6 -> {
            val activity = owner as SplashActivity
            val scope = activity.lifecycleScope
            val item = payload as ScreenItem
            // initData runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            scope.launch {
            initData(activity, item)
            }
                Unit
            }
            // The permission settings are opened before the rationale sheet is dismissed.
            7 -> {
                (owner as StoragePermissionManager).openPermissionSettings(true)
                (payload as RationaleSheet).dismiss()
                Unit
            }
            8 -> {
            val dialog = owner as RateStarBottomSheet
            launchInBackground(dialog) { setPreference(dialog) }
            ActivityExtensions.restartApp(payload as BaseMainActivity)
                Unit
            }
            9 -> {
            val fragment = owner as MainFragment
            // The flag is set before the activity finishes. exitProcess then ends the process, so
            // this branch yields no value.
            fragment.isBottomHidden = true
            val activity = (payload as ExitConfirmDialog).requireActivity()
            activity.finish()
            exitProcess(0)
            }
            10 -> {
            val tag = (owner as MimeTypeSize).type
            val callbacks = payload as VolumeStorageAdapter
            // Tags other than these five invoke nothing. Images and videos both open AlbumType.All
            // and differ only in file type; audio and documents share OtherType with different
            // album types.
            when (tag) {
                "images" -> callbacks.clickListener?.invoke(
                    PhotoType,
                    AlbumType.All,
                )
                "others" -> callbacks.clickListener?.invoke(
                    OtherType,
                    AlbumType.Other,
                )
                "videos" -> callbacks.clickListener?.invoke(
                    VideoType,
                    AlbumType.All,
                )
                "audio" -> callbacks.clickListener?.invoke(
                    OtherType,
                    AlbumType.Audio,
                )
                "documents" -> callbacks.clickListener?.invoke(
                    OtherType,
                    AlbumType.Document,
                )
            }
                Unit
            }
            11 -> {
            val context = owner as Context
            val layout = payload as ToolbarLayout
            // Inflating with the layout as root attaches the toolbar views to it, so the lookups
            // below search inside the layout.
            LayoutInflater.from(context).inflate(R.layout.layout_toolbar, layout)
            val resources = layout.getResources()
            // The required views are checked in order, and the first missing one throws with its
            // resource name.
            val ivLeft = ViewLookup.findView(R.id.iv_left, layout) as AppCompatImageView?
            if (ivLeft == null) {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_left))
            }
            val ivRight = ViewLookup.findView(R.id.iv_right, layout) as AppCompatImageView?
            if (ivRight == null) {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_right))
            }
            val tvRight = ViewLookup.findView(R.id.tv_right, layout) as MaterialTextView?
            if (tvRight == null) {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_right))
            }
            val tvTitle = ViewLookup.findView(R.id.tv_title, layout) as MaterialTextView?
            if (tvTitle == null) {
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_title))
            }
                // The binding is the value of this branch, which is the only one that returns
                // something other than Unit.
                LayoutToolbarBinding(
                    layout,
                    ivLeft,
                    ivRight,
                    tvRight,
                    tvTitle,
                )
            }
            else -> {
                val event = payload as RecoveryEvent
                val fragment = owner as RecoveryHostFragment
                // The snackbar call is wrapped so that it gets a context only after the attachment
                // check passes.
                val action: (Context) -> Unit = { context -> showRecoveryEventSnackbar(context, event, fragment) }
                // Only runs while the fragment is still attached
                if (fragment.isAdded && fragment.context != null) {
                    action(fragment.requireContext())
                }
                Unit
            }
        }
    }
}
