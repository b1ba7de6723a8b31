package app.rating2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.delegates.ViewBindingDelegate
import app.screens.BaseDialogFragment
import app.helpers.DialogHelper
import app.lifecycle.launchOnLifecycle
import app.listeners.RatingChangeListener
import app.pelrator.PressEffect
import app.scan.setPreferenceCoroutine
import com.elnetra.base.BaseApp
import com.elnetra.base.R
import com.elnetra.base.databinding.BottomSheetRateStarBinding
import scancomplete.ClickDispatcher
import javax.inject.Inject

/**
 * Analytics is logged on every initViews call, so reopening the sheet logs RatingPopup again.
 */
class RateStarBottomSheet : BaseDialogFragment(R.layout.bottom_sheet_rate_star) {
    // View Binding
    val binding: BottomSheetRateStarBinding by ViewBindingDelegate(RateStarBindingFactory())

    // Analytics
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    // State Management
    private val shouldShowPrompt by lazy {
        // Lazy, so preferences are read once per sheet instance; later changes to isRatingShown or
        // isRated are not seen by this sheet.
        !(appPreferences.isRatingShown && appPreferences.isRated)
    }

    // Callbacks
    /** Runs when the sheet is dismissed, however it closes. */
    var dismissCallback: (() -> Any)? = null

    /** What the "rate on the store" step does before the sheet closes. */
    var onRateOnStore: (() -> Unit)? = null

    override fun initViews() {
        analyticsManager.logEvent("RatingPopup")

        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
        }
        // Both outside taps and back are blocked, so the sheet only closes through dismiss, as in
        // handleRateAction.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false

        if (shouldShowPrompt) {
            DialogHelper.setupDialog(requireDialog())
        }

        // Set before the UI is built, so the flag is true even if a later binding step throws.
        BaseApp.isRatePopupShown = true
        // UI Setup
        binding.tvTitle.text =
            String.format(
                getString(R.string.rate_title),
                getString(R.string.app_name),
            )
        // The button starts half transparent and disabled; the rating listener is the only shown
        // path that can change this.
        binding.btnRateAction.apply {
            alpha = 0.5f
            isEnabled = false
        }

        // Event Handlers
        binding.ratingBar.setOnRatingChangeListener(RatingChangeListener(this))

        // The button's label says which step a click takes (ClickDispatcher's sheet branch):
        // rate, then OK on the thanks view, or rate on the store.
        onRateOnStore = ::handleRateAction
        PressEffect.attach(binding.btnRateAction).bindClickListener(ClickDispatcher(this, RATE_ACTION))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    private fun handleRateAction() {
        binding.run {
            // The click effect fires even on a disabled button, so this guard keeps a click before
            // any rating from acting.
            if (!btnRateAction.isEnabled) return

            // toInt truncates, so a 4.5 star rating is handled as 4.
            val rating = ratingBar.rating.toInt()
            handleRating(requireActivity(), rating)
            // Dismiss runs after handleRating, so the dialog is still attached while the rating is
            // handled.
            dismiss()
        }
    }

    /** Records that the user rated, then opens the app's page on the store to rate there. */
    private fun handleRating(activity: Activity, rating: Int) {
        analyticsManager.logEvent("RatingStore", mapOf("rating" to rating))
        launchOnLifecycle { setPreferenceCoroutine() }
        val page = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, page))
        } catch (_: ActivityNotFoundException) {
            // No store or browser: nothing opens.
        }
    }

    companion object {
        /** ClickDispatcher's kind for the sheet's action button (its last, sheet branch). */
        const val RATE_ACTION = 16
    }

    // Binding Factory
    class RateStarBindingFactory : (Fragment) -> BottomSheetRateStarBinding {
        override fun invoke(fragment: Fragment): BottomSheetRateStarBinding {
            return BottomSheetRateStarBinding.bind(fragment.requireView())
        }
    }
}
