/*
 * Static provider that hands out ModuleB's scope after a null check.
 */
package modules

import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the singleton coroutine scope from [ModuleB].
 */
object ScopeFactory {
    /**
     * Static for Java callers; Dagger's check throws if the provided scope is null.
     */
    @JvmStatic
    fun provide(module: ModuleB): CoroutineScope = Preconditions.checkNotNullFromProvides(module.provideScope())
}
