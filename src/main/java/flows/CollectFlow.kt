package flows

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [callback] while the fragment's view is at least [lifecycleState]
 * ([collectWithLifecycle]), under the name the settings screen imports.
 */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectWithLifecycle(flow, lifecycleState) { callback(it) }
