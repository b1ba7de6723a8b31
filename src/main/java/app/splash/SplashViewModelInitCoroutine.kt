/*
 * Runs SplashViewModelInit on Dispatchers.IO inside viewModelScope, so that work stays off the
 * main thread and stops when the view model is cleared.
 */
package app.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModelInitCoroutine(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        withContext(Dispatchers.IO, SplashViewModelInit(viewModel))
    }
}
