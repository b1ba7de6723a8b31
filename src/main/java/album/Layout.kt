// The name the sort rows (SortOption) use for the order of a file list.
package album

/**
 * Layout here compiles to model.SortType, with no separate type.
 */
typealias Layout = model.SortType
