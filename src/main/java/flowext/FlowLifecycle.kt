package flowext

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.flow.collectWithLifecycle as collectLatestWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Collects [flow] into [callback] while the fragment's view is at least [state] (app.flow's collectWithLifecycle). */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, state: Lifecycle.State, callback: (T) -> Unit): Job =
    collectLatestWithLifecycle(flow, state, callback)

/** Observes the current value of [flow] and each change while the fragment's view is at least [state]. */
fun <T> Fragment.observeWithLifecycle(flow: StateFlow<T>, state: Lifecycle.State, callback: (T) -> Unit): Job =
    collectLatestWithLifecycle(flow, state, callback)

/** Runs [block] in the scope of the fragment's view (cancelled with the view). */
fun Fragment.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)
