package utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.flow.collectWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [action] while [fragment]'s view is at least [state] ([collectWithLifecycle]). */
fun <T> observe(fragment: Fragment, flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit): Job =
    fragment.collectWithLifecycle(flow, state, action)
