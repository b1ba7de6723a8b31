// The names this package's importers use for classes that stand elsewhere.
package app.adapter

typealias BaseAdapter<T> = app.base.BaseAdapter<T>
typealias BaseViewHolder = app.base.BaseViewHolder
