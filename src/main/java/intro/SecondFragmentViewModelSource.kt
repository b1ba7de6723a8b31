/*
 * Gives IntroPage1Fragment the host activity's ViewModel store, creation extras and factory, so
 * its ViewModels are shared with that activity.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroPage1Fragment

internal val IntroPage1Fragment.viewModelStoreProvider get() = requireActivity().viewModelStore

internal val IntroPage1Fragment.creationExtrasProvider get() = requireActivity().defaultViewModelCreationExtras

internal val IntroPage1Fragment.factoryProvider get() = requireActivity().defaultViewModelProviderFactory
