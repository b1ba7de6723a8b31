/*
 * Coroutine block that emits true into the view model's connected flow, which the fragment
 * collects from STARTED onward.
 */
package featuremain.filedetail

import kotlinx.coroutines.CoroutineScope

class EmitTrueCoroutine(private val viewModel: PhotoFingerprint) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connected.emit(true)
    }
}
