package app.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

/** Collects [channel] while the screen's view lifecycle is at least [lifecycleState] */
class ScreenLifecycleCollector<T>(
    private val screen: FilterHost,
    private val lifecycleState: Lifecycle.State,
    private val channel: StateFlow<T>,
    private val callback: (T) -> Unit
) {
    suspend fun collect() {
        screen.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            // A StateFlow delivers its current value on each restart, so callback sees the latest
            // state again.
            channel.collect { callback(it) }
        }
    }
}
