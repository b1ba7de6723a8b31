package utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import app.util.collectFlow as collectInView

/** Collects [flow] into [callback] while the fragment's view is at least [lifecycleState]. */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectInView(flow, lifecycleState, callback)
