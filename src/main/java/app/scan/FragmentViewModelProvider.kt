/*
 * A zero-argument function that returns one part of the host activity's view-model machinery (its
 * store, creation extras or provider factory), chosen by an integer code.
 */
package app.scan

import com.elnetra.featuremain.ui.MainFragment
import kotlin.jvm.internal.Lambda

// Supplies the host activity's view-model store, creation extras or factory, selected by [kind].
internal class FragmentViewModelProvider(
    private val fragment: MainFragment,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {
    /**
     * Kinds 3 and 4 repeat 0 and 1, and any value outside 0–4 yields the factory, so kind 7
     * returns the factory; requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
