package featuremain.ui.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import views.show

internal class ShowTopBarCoroutine(
    private val fragment: ScreenshotFileDetailFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits 500 ms, then shows the fragment's top bar; if its scope is cancelled during the wait,
     * the bar is not shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        fragment.binding.topBar.show()
    }
}
