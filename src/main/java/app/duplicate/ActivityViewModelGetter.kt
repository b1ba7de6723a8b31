/*
 * Zero-argument provider whose type returns the host activity's viewModelStore,
 * defaultViewModelCreationExtras or defaultViewModelProviderFactory, the inputs for
 * activity-scoped view models. Types 0 to 2 and 3 to 5 return the same three values, and any other
 * type returns the fragment itself.
 */
package app.duplicate

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelGetter(
    private val fragment: DuplicateFilesFragment,
    private val type: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
