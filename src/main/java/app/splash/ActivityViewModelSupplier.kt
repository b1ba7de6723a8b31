package app.splash

import com.elnetra.featurefirst.splash.SplashActivity

/**
 * Supplies the default [ViewModelProvider.Factory], the [ViewModelStore] or the default
 * [CreationExtras] of a [SplashActivity], selected by [kind], for use with [by viewModels].
 */
private class ActivityViewModelSupplier(
    private val activity: SplashActivity,
    private val kind: Int,
) : () -> Any {

    /**
     * Kind 0 gives the factory, 1 the store, and any other value the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
