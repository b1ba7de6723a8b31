/*
 * Supplies the paywall's Hilt wiring. The view model comes from Hilt's activity factory, the
 * component from an ActivityComponentManager built on first use, and the shared singletons from an
 * ActivityInjectListener that runs once the context is available. When the application holds a
 * generated component, onCreate takes the saved-state holder and gives it the default creation
 * extras if it is invalid, and onDestroy clears it.
 */
package com.elnetra.featuremain.ui.iap

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import iap.BillingViewModel
import listener.ActivityInjectListener

/**
 * The paywall's activity, opened from home, settings and the prompts around scan and restore
 * (ScreenAction.OpenIap). Its base holds the screen; this class the injection, as the Hilt bases of
 * the other screens do.
 */
@AndroidEntryPoint
class IapActivity : BaseIapActivity(), GeneratedComponentManagerHolder {

    override val viewModel: BillingViewModel by viewModels()

    /**
     * Lazy, so the component is built on its first request rather than at construction.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        // 7 is the paywall (ActivityInjectListener sets the same singletons on every screen).
        addOnContextAvailableListener(ActivityInjectListener(this, 7))
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory so that Hilt view models such as viewModel above are created from
     * the component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application does not hold a generated component, no holder is kept and onDestroy
        // has nothing to clear.
        if (application is GeneratedComponentManagerHolder) {
            savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when onCreate found no generated component on the application.
        savedStateHandleHolder?.clear()
    }
}
