/*
 * Waits half a second (500 ms) and then makes the fragment's detail container visible; it is
 * written to be launched as a coroutine block.
 */
package featuremain.filedetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewext.show

class DelayedHideCoroutine(private val fragment: FileDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        fragment.binding.container.show()
    }
}
