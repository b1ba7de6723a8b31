/*
 * Suspends for 500 ms, then shows the fragment's highlight view.
 */
package app.player

import app.ui.util.show
import kotlinx.coroutines.delay

internal class DelayedHighlightJob(
    private val root: FileDetailFragment,
) {
    suspend operator fun invoke() {
        delay(500L)
        root.binding.highlightView.show()
    }
}
