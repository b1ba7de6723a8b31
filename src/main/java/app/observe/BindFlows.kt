/*
 * bindLifecycle is bindFlowQueue under another name. Both restart collection each time the view
 * reaches minState, and both return the launching Job.
 */
package app.observe

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] into [action] while this fragment's view is at least [minState]; collection
 * stops with the view. Values are handled one after another, in the order they come.
 */
fun <T> Fragment.bindFlowQueue(flow: Flow<T>, minState: Lifecycle.State, action: (T) -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle returns only when the view is destroyed, so the coroutine lasts as
        // long as the view.
        viewLifecycleOwner.repeatOnLifecycle(minState) {
            // action does not suspend, so each value is fully handled before the next is taken.
            flow.collect { action(it) }
        }
    }

/** Collects [flow] into [action] while this fragment's view is at least [minState]. */
fun <T> Fragment.bindLifecycle(flow: Flow<T>, minState: Lifecycle.State, action: (T) -> Unit): Job =
    bindFlowQueue(flow, minState, action)
