/*
 * Four entry points with two bodies. The fragment forms delegate to collectIn and collectLatestIn,
 * which repeat collection with repeatOnLifecycle in the view's scope. The two bodies differ only
 * in collect versus collectLatest.
 */
package app.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects every value of [flow] into [action] while the fragment's view is at least
 * [minActiveState]; collection stops below it and ends with the view. Call it once the view exists.
 */
fun <T> Fragment.launchAndCollectIn(
    flow: Flow<T>,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit,
): Job = flow.collectIn(this, minActiveState, action)

/**
 * Collects the latest values of [flow] into [action] while the fragment's view is at least
 * [minActiveState]: a newer value cancels the handling of the one before.
 */
fun <T> Fragment.observe(
    flow: Flow<T>,
    minActiveState: Lifecycle.State,
    action: suspend (T) -> Unit,
): Job = flow.collectLatestIn(this, minActiveState, action)

/** Collects every value of this flow into [action] while [fragment]'s view is at least [minActiveState]. */
fun <T> Flow<T>.collectIn(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job {
    // The view owner is read once, at call time. A view recreated later, say after returning from
    // the back stack, needs a fresh call.
    val owner = fragment.viewLifecycleOwner
    return owner.lifecycleScope.launch {
        // Each return to minActiveState restarts collection from scratch: a cold flow runs again
        // from its start, and a StateFlow delivers its current value again. collect waits for
        // action to finish before taking the next value.
        owner.repeatOnLifecycle(minActiveState) { collect { action(it) } }
    }
}

/** Collects the latest values of this flow into [action] while [fragment]'s view is at least [minActiveState]. */
fun <T> Flow<T>.collectLatestIn(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job {
    // Same owner capture as in collectIn, so the same call-time rule applies.
    val owner = fragment.viewLifecycleOwner
    return owner.lifecycleScope.launch {
        // If value b arrives while action(a) is suspended in a one-second delay, collectLatest
        // cancels action(a) and runs action(b). collect would finish a first.
        owner.repeatOnLifecycle(minActiveState) { collectLatest { action(it) } }
    }
}
