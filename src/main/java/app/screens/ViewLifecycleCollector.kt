package app.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Collects the latest values of [flow] while the view lifecycle is at least [lifecycleState] */
class ViewLifecycleCollector<T>(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<T>,
    private val callback: (T) -> Unit
) {
    /**
     * Suspends until cancelled. Collection restarts whenever the view lifecycle reaches
     * lifecycleState and stops when it drops below. This throws if no view exists.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            // A newer value cancels handling still in progress for the previous one.
            flow.collectLatest { callback(it) }
        }
    }

}
