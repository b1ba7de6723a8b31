package app.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.util.collectFlow as collectFlowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] into [callback] while the fragment's view is at least [lifecycleState] (app.util.collectFlow). */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectFlowOf(flow, lifecycleState, callback)

/** Runs [block] in the scope of the fragment's view: it is cancelled when the view is destroyed. */
fun Fragment.launchScoped(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)
