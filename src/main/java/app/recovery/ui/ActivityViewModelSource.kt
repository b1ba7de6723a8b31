/*
 * Picks one of the host activity's ViewModel parts by index: 0 gives the store, 1 the default
 * creation extras, and any other index the default factory; it throws if the fragment is detached.
 */
package app.recovery.ui

import kotlin.jvm.functions.Function0

class ActivityViewModelSource(
    private val owner: RestoredPagerFragment,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> return owner.requireActivity().viewModelStore
            1 -> return owner.requireActivity().defaultViewModelCreationExtras
            else -> return owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
