// The names this package's importers use for classes that stand elsewhere.
package sort

/** The order the sort dialog picks (newest, oldest, largest, smallest). */
typealias SortType = model.SortType

/** The sort dialog's name for the same order; its rows name the values SortSmallToLarge etc. */
typealias SortOption = model.SortType
