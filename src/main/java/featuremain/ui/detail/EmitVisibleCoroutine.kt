/*
 * Coroutine body that, once launched, emits true into the view model's visibleFlow.
 */
package featuremain.ui.detail

import kotlinx.coroutines.CoroutineScope

internal class EmitVisibleCoroutine(
    private val viewModel: FileDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.visibleFlow.emit(true)
    }
}
