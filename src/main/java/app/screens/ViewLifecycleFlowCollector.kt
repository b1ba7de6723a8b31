/*
 * Collects a SharedFlow into a callback while the fragment's view lifecycle is at least a given
 * state, and restarts collection whenever the lifecycle re-enters that state.
 */
package app.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

/** Collects [flow] while the view lifecycle is at least [lifecycleState] */
class ViewLifecycleFlowCollector<T>(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: SharedFlow<T>,
    private val callback: (T) -> Unit
) {
    /**
     * Needs a created view, and returns only once the view lifecycle is destroyed.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            flow.collect { callback(it) }
        }
    }
}
