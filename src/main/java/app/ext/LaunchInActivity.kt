package app.ext

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in [activity]'s lifecycle scope, so it ends when the activity is destroyed. */
fun launchInActivity(activity: ComponentActivity, block: suspend CoroutineScope.() -> Unit): Job =
    activity.lifecycleScope.launch(block = block)
