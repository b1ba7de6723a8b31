/*
 * Launches a coroutine in the fragment's lifecycleScope that hands the block to withCreated.
 */
package app.storage.permission

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import kotlinx.coroutines.launch

/** Runs work in a fragment's scope once the fragment is at least created. */
object ScopeLauncher {

    /** [block] runs on the main thread when the fragment is created; never if it is destroyed first. */
    fun launchWhenReady(fragment: Fragment, block: () -> Unit) {
        fragment.lifecycleScope.launch {
            // withCreated runs the block at once if already created, otherwise suspends until
            // then.
            fragment.lifecycle.withCreated(block)
        }
    }
}
