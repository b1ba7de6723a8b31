package app.player

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// kind selects what is supplied: 0 store, 1 creation extras, 2 factory, else the fragment itself
class ActivityViewModelSupplier(
    private val host: FileDetailFragment,
    private val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Every supplier except kind 0-2 returns the fragment; requireActivity throws if the fragment
     * is detached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> host.requireActivity().viewModelStore
            1 -> host.requireActivity().defaultViewModelCreationExtras
            2 -> host.requireActivity().defaultViewModelProviderFactory
            else -> host
        }
    }
}
