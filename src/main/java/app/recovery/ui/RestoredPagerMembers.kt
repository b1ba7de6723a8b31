// What the restored files' pager and its handlers call on the pager, and the collectors and
// binding delegate for its handlers (classes of kotlin.jvm.functions.Function1, which Kotlin
// treats as invariant in its argument).
package app.recovery.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.event.UiEvent
import app.flow.collectWithLifecycle
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Sends [event] to the restored host ([app.screens.FilterHost.dispatchEvent]). */
internal fun RestoredPagerFragment.sendEvent(event: UiEvent) = dispatchEvent(event)

/** Back from the toolbar: the same as the system back ([RestoredPagerFragment.onBackPressed]). */
internal fun RestoredPagerFragment.onBackAction() = onBackPressed()

/** Runs [next] once the ad of the action [place] has closed, or there was none to show. */
internal fun RestoredPagerFragment.registerAction(
    uiResource: ActionResource,
    place: String,
    next: kotlin.jvm.functions.Function1<in Any?, Unit>,
) {
    // Both conditions must hold. Any ActionResource other than AdDismissed, or a dismissal for a
    // different place, leaves next uncalled.
    if (uiResource is AdDismissed && uiResource.adPlaceName == place) {
        // The argument passed is always 0.
        next.invoke(0)
    }
}

/** Shows the anchored ad of [place] in [layout] as its results come. */
internal fun RestoredPagerFragment.showBanner(layout: BannerNativeContainerLayout, uiResource: AdLoadResult, place: String) {
    // Forwards the layout, result and place unchanged to showAdOnAdLoaded.
    showAdOnAdLoaded(layout, uiResource, place)
}

/**
 * Passes flow and state through, with a lambda that forwards each value to callback. The
 * in-projection accepts a callback typed for a supertype of T, for example Function1<Any?, Unit>
 * for a Flow<String>. Cancelling the returned Job stops the collection.
 */
internal fun <T> Fragment.collectWithLifecycle(
    flow: Flow<T>,
    lifecycleState: Lifecycle.State,
    callback: kotlin.jvm.functions.Function1<in T, Unit>,
): Job = collectWithLifecycle(flow, lifecycleState) { value: T -> callback.invoke(value) }

/**
 * This is the StateFlow form of the same collection. Because a StateFlow hands its current value
 * to a new collector, callback runs at once with that value and then once per change.
 */
internal fun <T> Fragment.collectStateWithLifecycle(
    flow: StateFlow<T>,
    lifecycleState: Lifecycle.State,
    callback: kotlin.jvm.functions.Function1<in T, Unit>,
): Job = collectWithLifecycle(flow, lifecycleState) { value: T -> callback.invoke(value) }

/** A fragment's view binding built by [bind] (such as [RestoredPagerBindingFactory]). */
internal fun <T : ViewBinding> ViewBindingDelegate(
    bind: kotlin.jvm.functions.Function1<in Fragment, T>,
): app.viewbinding.ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate { fragment: Fragment -> bind.invoke(fragment) }
