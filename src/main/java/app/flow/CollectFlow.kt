package app.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [callback] while [fragment]'s view is at least [lifecycleState]
 * ([collectWithLifecycle]).
 */
fun <T> collectFlow(fragment: Fragment, flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Unit): Job =
    fragment.collectWithLifecycle(flow, lifecycleState, callback)
