package views

/** Builds lazy sequences (kotlin.sequences' filter), for predicates typed as plain functions. */
object SequenceFactory {
    /** The elements of [sequence] for which [predicate] answers true. */
    @JvmStatic
    fun filter(sequence: Sequence<*>, predicate: (Any?) -> Any?): Sequence<Any?> =
        sequence.filter { predicate(it) as Boolean }
}
