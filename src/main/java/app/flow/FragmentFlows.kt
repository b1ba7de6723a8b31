/*
 * Both launchers start a collector in the view's lifecycle scope and return its Job. Cancelling
 * the Job stops collection early, and destroying the view stops it in any case.
 */
package app.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.screens.ViewLifecycleCollector
import app.screens.ViewLifecycleFlowCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Collects the latest values of [flow] into [callback] while the fragment's view is at least
 * [lifecycleState]; a newer value cancels the handling of the one before. Call it once the view
 * exists (from onViewCreated on); collection ends with the view.
 */
fun <T> Fragment.collectWithLifecycle(
    flow: Flow<T>,
    lifecycleState: Lifecycle.State,
    callback: (T) -> Unit,
): Job = viewLifecycleOwner.lifecycleScope.launch {
    // viewLifecycleOwner throws IllegalStateException when there is no view, so a call from
    // onCreate or after onDestroyView fails here.
    ViewLifecycleCollector(this@collectWithLifecycle, lifecycleState, flow, callback).collect()
}

/**
 * Collects every event of [flow] into [callback] while the fragment's view is at least
 * [lifecycleState]; events sent while below it are missed (unless replayed by the flow).
 */
fun <T> Fragment.collectEventsWithLifecycle(
    flow: SharedFlow<T>,
    lifecycleState: Lifecycle.State,
    callback: (T) -> Unit,
): Job = viewLifecycleOwner.lifecycleScope.launch {
    // Each call starts its own subscriber, so calling twice for one flow delivers every event to
    // the callback twice.
    ViewLifecycleFlowCollector(this@collectEventsWithLifecycle, lifecycleState, flow, callback).collect()
}
