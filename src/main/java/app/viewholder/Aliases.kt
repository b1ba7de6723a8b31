// The names this package's importers use for classes that stand elsewhere.
package app.viewholder

/**
 * BindingViewHolder and app.base.BaseViewHolder are one type; subclassing either is the same.
 */
typealias BindingViewHolder = app.base.BaseViewHolder
