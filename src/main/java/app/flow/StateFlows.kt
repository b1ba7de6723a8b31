package app.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the latest values of the state [flow] into [callback] while the fragment's view is at
 * least [lifecycleState], starting with its current value ([collectWithLifecycle]).
 */
fun <T> Fragment.collectStateWithLifecycle(
    flow: StateFlow<T>,
    lifecycleState: Lifecycle.State,
    callback: (T) -> Unit,
): Job = collectWithLifecycle(flow, lifecycleState, callback)
