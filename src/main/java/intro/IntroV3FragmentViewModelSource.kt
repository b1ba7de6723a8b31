/*
 * Gives IntroPage3Fragment the host activity's ViewModel store, creation extras and factory, so
 * its ViewModels are shared with that activity.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroPage3Fragment

internal val IntroPage3Fragment.viewModelStoreProvider get() = requireActivity().viewModelStore

internal val IntroPage3Fragment.creationExtrasProvider get() = requireActivity().defaultViewModelCreationExtras

internal val IntroPage3Fragment.factoryProvider get() = requireActivity().defaultViewModelProviderFactory
