package util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import java.util.Locale
import app.util.collectFlow as collectFlowIn

/** Collects [flow] while the screen's view is at least [lifecycleState] (app.util's collectFlow). */
fun <T> Fragment.collectFlow(flow: Flow<T>, lifecycleState: Lifecycle.State, callback: (T) -> Any?): Job =
    collectFlowIn(flow, lifecycleState, callback)

/** A file type as the detail screen shows it: its extension in capitals ("PNG"), or "" without one. */
fun formatFileType(extension: String): String = extension.uppercase(Locale.ROOT)
