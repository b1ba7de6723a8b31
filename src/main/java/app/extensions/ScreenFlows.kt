package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.collectEventsWithLifecycle
import app.flow.collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** Collects the state [flow] into [callback] while the view is at least [state] (app.flow.collectWithLifecycle). */
fun <T> Fragment.observeFlow(flow: Flow<T>, state: Lifecycle.State, callback: (T) -> Unit): Job =
    collectWithLifecycle(flow, state, callback)

/** Collects every event of [holder] into [callback] while the view is at least [state] (app.flow.collectEventsWithLifecycle). */
fun <T> Fragment.observeHolder(holder: SharedFlow<T>, state: Lifecycle.State, callback: (T) -> Unit): Job =
    collectEventsWithLifecycle(holder, state, callback)
