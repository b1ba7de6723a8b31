package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [callback] while the fragment's view is at least [lifecycleState]
 * ([collectWithLifecycle]); what [callback] returns is not used.
 */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectWithLifecycle(flow, lifecycleState) { callback(it) }

/** The same as [collectFlow], under the name some screens call it by. */
fun <T> Fragment.collect(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectFlow(flow, lifecycleState, callback)

/** Collects [flow] into [callback] while the fragment's view is at least started. */
fun <T> Fragment.observe(flow: Flow<T>, callback: (T) -> Any?): Job =
    collectFlow(flow, Lifecycle.State.STARTED, callback)

/** Collects [flow] into [callback] while the fragment's view is at least [lifecycleState]. */
fun <T> Fragment.observeWithState(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectFlow(flow, lifecycleState, callback)
