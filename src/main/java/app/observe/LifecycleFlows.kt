/*
 * Runs in the owner's own lifecycle scope, so on a fragment it follows the fragment, not its view.
 */
package app.observe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] into [action] while this owner (an activity) is at least [minState]: collection
 * starts each time the owner reaches that state and is cancelled when it drops below it.
 */
fun <T> LifecycleOwner.observe(
    flow: Flow<T>,
    minState: Lifecycle.State = Lifecycle.State.CREATED,
    action: (T) -> Unit,
): Job = lifecycleScope.launch {
    // With the default CREATED, collection runs from creation until destruction. INITIALIZED is
    // rejected with IllegalArgumentException.
    repeatOnLifecycle(minState) {
        flow.collect { action(it) }
    }
}
