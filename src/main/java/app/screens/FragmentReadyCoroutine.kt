package app.screens

import app.ui.reportReady
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun awaitFragmentReady(fragment: BaseScreenFragment) {
    // Waits one second off the main thread, then notifies the host activity if still attached
    withContext(Dispatchers.IO) {
        delay(1000)
    }

    // After the delay the fragment may have been detached; then the host is not notified.
    if (!fragment.isAdded || fragment.context == null) return

    fragment.requireContext()
    fragment.requireActivity().reportReady()
}
