/*
 * The same fluent Builder over Guava's ImmutableList as ImmutableItems, plus a static copyOf that
 * Java code can call.
 */
package collect

import com.google.common.collect.ImmutableList

/** Guava's immutable lists under the other name the copied media3 code uses: a builder and copyOf. */
object ImmutableSequence {
    /**
     * E is bounded to Any, so Kotlin callers cannot add nulls, which Guava's builder rejects.
     */
    class Builder<E : Any> {
        private val builder = ImmutableList.builder<E>()

        fun add(element: E): Builder<E> = apply { builder.add(element) }

        fun build(): ImmutableList<E> = builder.build()
    }

    /** An immutable copy of [items]. */
    @JvmStatic
    fun <E> copyOf(items: Collection<E>): ImmutableList<E> = ImmutableList.copyOf(items)
}
