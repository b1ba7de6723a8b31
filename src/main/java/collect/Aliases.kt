// The names this package's importers use for classes that stand elsewhere.
package collect

/** An immutable list (Guava's ImmutableList). */
typealias ImmutableItemList<E> = com.google.common.collect.ImmutableList<E>
