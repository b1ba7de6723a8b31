package views

/** Walks the elements of [sequence] once. */
class ViewIterator(sequence: Sequence<*>) : Iterator<Any?> by sequence.iterator()
