package coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.util.collectFlow as collectWhileAtLeast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [callback] while the fragment's view is at least [lifecycleState] (app.util.collectFlow). */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectWhileAtLeast(flow, lifecycleState, callback)
