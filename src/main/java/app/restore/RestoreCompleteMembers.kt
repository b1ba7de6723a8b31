// The members of RestoreCompleteFragment under the names its click and event handlers
// (RestoreClickListener, RestoreEventHandler, RecoveryFragmentAction) use.
package app.restore

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.ads.AdsManager
import app.analytics.AnalyticsManager
import app.recovery2.RecoveryViewModel
import app.screens.FragmentArgumentDelegate
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentRestoreCompleteBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import kotlin.properties.ReadOnlyProperty

/** The activity's main view model, resolved on first use. */
internal val RestoreCompleteFragment.mainViewModel: Lazy<FeatureMainViewModel>
    get() = activityViewModels()

/** The screen's own view model, resolved on first use. */
internal val RestoreCompleteFragment.restoreViewModel: Lazy<RecoveryViewModel>
    get() = viewModels()

/** Reads a fragment argument by the name of the property it is asked for. */
internal val RestoreCompleteFragment.fileTypeValue: ReadOnlyProperty<Any, Any>
    get() = ReadOnlyProperty { ref, property -> FragmentArgumentDelegate().getValue<Any>(ref, property) }

/**
 * No context is involved: this returns the fragment's screenTracker, the analytics manager the
 * handlers report through.
 */
internal fun RestoreCompleteFragment.requireAnalyticsContext(): AnalyticsManager = screenTracker

/**
 * Gives the handlers the fragment's adsManager through the getter name they call.
 */
internal fun RestoreCompleteFragment.getAdsManager(): AdsManager = adsManager

/**
 * The handlers reach the screen's views through this same binding object the fragment holds.
 */
internal fun RestoreCompleteFragment.getBinding3(): FragmentRestoreCompleteBinding = binding

/** Shows the anchored ad of [place] in [layout] as its results come. */
internal fun RestoreCompleteFragment.loadAnchoredAd(layout: BannerNativeContainerLayout, result: AdLoadResult, place: String) {
    // Passes straight through to the fragment's showAdOnAdLoaded with the arguments in the same
    // order.
    showAdOnAdLoaded(layout, result, place)
}

/** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
internal fun RestoreCompleteFragment.observeAction(
    resource: ActionResource,
    place: String,
    next: kotlin.jvm.functions.Function1<in Any?, Unit>,
) {
    // Only an AdDismissed for this exact place passes; any other resource, or a dismissal of
    // another place, does nothing, so next is not run for it.
    if (resource is AdDismissed && resource.adPlaceName == place) {
        // next runs once per matching resource, so each delivered dismissal of this place runs it
        // again, always with 0 as its argument.
        next.invoke(0)
    }
}

/** Pops the back stack down to the entry [name], keeping it when [flags] is 0. */
internal fun FragmentManager.S(flags: Int, name: String) = popBackStack(name, flags)

/** The question the restore-complete screen asks before it goes home. */
internal fun FeatureMainViewModel.getTitle(): Int = R.string.restore_complete_leave_title
