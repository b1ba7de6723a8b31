/*
 * Gives IntroPage2Fragment the host activity's ViewModel store, creation extras and factory, so
 * its ViewModels are shared with that activity.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroPage2Fragment

internal val IntroPage2Fragment.viewModelStoreProvider get() = requireActivity().viewModelStore

internal val IntroPage2Fragment.creationExtrasProvider get() = requireActivity().defaultViewModelCreationExtras

internal val IntroPage2Fragment.factoryProvider get() = requireActivity().defaultViewModelProviderFactory
