package app.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] off the main thread in [fragment]'s scope; nothing waits for it, and it is
 * cancelled when the fragment is destroyed.
 */
fun launchInBackground(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.lifecycleScope.launch(Dispatchers.IO, block = block)
