/*
 * Creates a coroutine scope for background work.
 */
package modules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Provides the app-wide coroutine scope: a failing child does not cancel the others, and work runs
 * on the IO dispatcher, as in BaseApp's application scope.
 */
class ModuleB {
    /**
     * Each call builds a separate scope with its own job, so cancelling one leaves scopes from
     * other calls running.
     */
    fun provideScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
