/*
 * A suspend function object that takes a coroutine scope and completes without doing anything.
 */
package overview

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The pull-to-refresh job of a list screen of copied SDK code that this app never shows: it
 * has nothing to reload here.
 */
class OverviewRefreshJob(val viewModel: ViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once without suspending and changes no state.
     */
    override suspend fun invoke(scope: CoroutineScope) {}
}
