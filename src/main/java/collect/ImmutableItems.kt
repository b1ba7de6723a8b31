/*
 * Wraps Guava's ImmutableList builder in a fluent Builder whose add returns the builder for
 * chaining.
 */
package collect

import com.google.common.collect.ImmutableList

/** Builds Guava's immutable lists under the name the copied media3 code uses. */
object ImmutableItems {
    class Builder<E : Any> {
        private val builder = ImmutableList.builder<E>()

        fun add(element: E): Builder<E> = apply { builder.add(element) }

        /**
         * Each call builds a list of everything added so far.
         */
        fun build(): ImmutableList<E> = builder.build()
    }
}
