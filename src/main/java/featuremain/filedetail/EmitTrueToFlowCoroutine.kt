/*
 * Coroutine block that emits true into the view model's pending flow, which the fragment collects
 * from CREATED onward.
 */
package featuremain.filedetail

import kotlinx.coroutines.CoroutineScope

class EmitTrueToFlowCoroutine(private val viewModel: PhotoFingerprint) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pending.emit(true)
    }
}
