/*
 * Points IntroV3NativeAdFragment's ViewModel store, creation extras and factory at its host
 * activity, so its ViewModels are activity-scoped; requireActivity throws when detached.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroV3NativeAdFragment

/**
 * Activity-scoped ViewModel providers of IntroV3NativeAdFragment
 */

internal val IntroV3NativeAdFragment.viewModelStoreProvider get() = requireActivity().viewModelStore

internal val IntroV3NativeAdFragment.creationExtrasProvider get() = requireActivity().defaultViewModelCreationExtras

internal val IntroV3NativeAdFragment.factoryProvider get() = requireActivity().defaultViewModelProviderFactory
