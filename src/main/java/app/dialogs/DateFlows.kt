package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.observe.bindLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Collects [flow] into [action] while the dialog's view is at least [minActiveState]. */
fun <T> Fragment.observeFlow(flow: Flow<T>, minActiveState: Lifecycle.State, action: (T) -> Unit): Job =
    bindLifecycle(flow, minActiveState, action)

/** Collects a flag's states into [action] as 1 (on) and 0 (off). */
fun Fragment.collectFlow(flow: Flow<Boolean>, minActiveState: Lifecycle.State, action: (Int) -> Unit): Job =
    bindLifecycle(flow.map { if (it) 1 else 0 }, minActiveState, action)
