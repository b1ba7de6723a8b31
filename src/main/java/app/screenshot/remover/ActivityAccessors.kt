/*
 * Extension functions that hand a ComponentActivity's view model store, default creation extras
 * and default factory to callers, the three pieces a ViewModelProvider needs to find or build a
 * view model.
 */
package app.screenshot.remover

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

// The activity's view model parts under their getter names, as the providers of this package call them.

fun ComponentActivity.getViewModelStore(): ViewModelStore = viewModelStore

fun ComponentActivity.getDefaultViewModelCreationExtras(): CreationExtras = defaultViewModelCreationExtras

fun ComponentActivity.getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory
