/*
 * Packs many small callbacks into one function object. The constructor stores a target and an
 * integer selector, and each invoke() casts the target to the type that selector expects, then
 * runs that branch. The branches cover the intro's get-started ad, opening this app's system
 * settings page from the permission screen, binding inflation for a loading view and a set of
 * native ad views, and an exit ad in recovery. The target's runtime type must match the selector,
 * or the cast throws ClassCastException. Side-effect branches return Unit; the others return the
 * value they produce.
 */
package intro

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.recovery2.RecoveryHostFragment
import app.screenshot.remover.ScreenshotRemoverCompleteFragment
import com.elnetra.base.customviews.LoadingView
import com.elnetra.base.customviews.ads.NativeFullCtaRightTopView
import com.elnetra.base.customviews.ads.NativeFullCtaRightView
import com.elnetra.base.customviews.ads.NativeFullCtaTopView
import com.elnetra.base.customviews.ads.NativeFullView
import com.elnetra.base.customviews.ads.NativeMediumCtaMiddleView
import com.elnetra.base.customviews.ads.NativeMediumCtaRightTopView
import com.elnetra.base.customviews.ads.NativeMediumCtaRightView
import com.elnetra.base.customviews.ads.NativeMediumCtaTopView
import com.elnetra.base.customviews.ads.NativeMediumMediaBottomView
import com.elnetra.base.customviews.ads.NativeMediumMediaLeftView
import com.elnetra.base.customviews.ads.NativeMediumMediaRightView
import com.elnetra.base.customviews.ads.NativeMediumMediaTopView
import com.elnetra.base.customviews.ads.NativeMediumView
import com.elnetra.base.customviews.ads.NativeSmallCtaRightView
import com.elnetra.base.customviews.ads.NativeSmallCtaTopView
import com.elnetra.base.customviews.ads.NativeSmallIconLeftView
import com.elnetra.base.customviews.ads.NativeSmallIconRightView
import com.elnetra.base.customviews.ads.NativeSmallView
import com.elnetra.featurefirst.introv3.IntroPage3Fragment
import com.elnetra.featurefirst.introv3.IntroV3Activity
import feedback.FeedbackDialogFragment
import navigation.ExternalLaunchTracker
import permission.PermissionFragment
import app.data.timestamp.Analytics

/**
 * Shared action; [which] selects the action that runs on [target].
 */
class DispatchedAction(private val target: Any?, private val which: Int) : () -> Any? {

    /**
     * The static return type is Any?, so a caller that needs a value must know which selector it
     * built, such as an Iterator for 2 or a Context for 3.
     */
    override fun invoke(): Any? {
        return when (which) {
            0 -> {
                val introPage3 = target as IntroPage3Fragment
                // The get-started events are logged only while adShown is false and the activity
                // is not closing, and the flag is then set, so repeat taps skip the events. The
                // action ad below is still requested on every call.
                if (!IntroV3Activity.isAppClosing && !introPage3.adShown) {
                    introPage3.adShown = true
                    Analytics.logEvent(introPage3.analytics, "first_open_3_intro_get_start")
                    Analytics.logEvent(introPage3.analytics, "first_open_3_intro_get_start_manual")
                }
                introPage3.adsManager.showActionAd(introPage3.requireActivity(), "action_pass_intro")
                Unit
            }
            1 -> {
                val permissionFragment = target as PermissionFragment
                // Logs one analytics event per entry in permissions, using the permission string
                // itself as the event name.
                for (permission in permissionFragment.permissions) {
                    Analytics.logEvent(permissionFragment.analytics, permission)
                }
                // Runs before the settings intent below is launched.
                ExternalLaunchTracker.onLaunch(permissionFragment.requireActivity(), "")
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // A package-scheme URI holding this app's package name makes the settings action
                // open this app's details page.
                intent.data = Uri.fromParts("package", permissionFragment.requireContext().packageName, null)
                permissionFragment.settingsLauncher.launch(intent)
                Unit
            }
            // Returns a new iterator over the array's elements.
            2 -> (target as Array<*>).iterator()
            3 -> (target as Application).applicationContext
            4 -> {
                (target as ScreenshotRemoverCompleteFragment).refresh()
                Unit
            }
            5 -> {
                val feedbackDialog = target as FeedbackDialogFragment
                // The submitting flag is cleared before dismissal, so the dialog is not left
                // marked busy.
                feedbackDialog.isSubmitting = false
                feedbackDialog.dismissFeedback()
                Unit
            }
            // Selectors 6 through 24 each pass the target to its own view class's static
            // inflateBinding and return that result.
            6 -> LoadingView.inflateBinding(target as LoadingView)
            7 -> NativeFullCtaRightTopView.inflateBinding(target as NativeFullCtaRightTopView)
            8 -> NativeFullCtaRightView.inflateBinding(target as NativeFullCtaRightView)
            9 -> NativeFullCtaTopView.inflateBinding(target as NativeFullCtaTopView)
            10 -> NativeFullView.inflateBinding(target as NativeFullView)
            11 -> NativeMediumCtaMiddleView.inflateBinding(target as NativeMediumCtaMiddleView)
            12 -> NativeMediumCtaRightTopView.inflateBinding(target as NativeMediumCtaRightTopView)
            13 -> NativeMediumCtaRightView.inflateBinding(target as NativeMediumCtaRightView)
            14 -> NativeMediumCtaTopView.inflateBinding(target as NativeMediumCtaTopView)
            15 -> NativeMediumMediaBottomView.inflateBinding(target as NativeMediumMediaBottomView)
            16 -> NativeMediumMediaLeftView.inflateBinding(target as NativeMediumMediaLeftView)
            17 -> NativeMediumMediaRightView.inflateBinding(target as NativeMediumMediaRightView)
            18 -> NativeMediumMediaTopView.inflateBinding(target as NativeMediumMediaTopView)
            19 -> NativeMediumView.inflateBinding(target as NativeMediumView)
            20 -> NativeSmallCtaRightView.inflateBinding(target as NativeSmallCtaRightView)
            21 -> NativeSmallCtaTopView.inflateBinding(target as NativeSmallCtaTopView)
            22 -> NativeSmallIconLeftView.inflateBinding(target as NativeSmallIconLeftView)
            23 -> NativeSmallIconRightView.inflateBinding(target as NativeSmallIconRightView)
            24 -> NativeSmallView.inflateBinding(target as NativeSmallView)
            else -> {
                // Any selector not matched above, including negative ones, lands here and expects
                // a RecoveryHostFragment.
                val hostFragment = target as RecoveryHostFragment
                // Attachment is checked first, so requireContext and requireActivity below do not
                // throw on a detached fragment.
                if (hostFragment.isAdded && hostFragment.context != null) {
                    hostFragment.requireContext()
                    hostFragment.adsManager.showActionAd(
                        hostFragment.requireActivity(),
                        "action_accept_exit_in_recovery_list"
                    )
                }
                Unit
            }
        }
    }
}
