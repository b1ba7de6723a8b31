// The names this package's importers use for classes that stand elsewhere.
package viewbinding

/**
 * T passes straight through, matching app.viewbinding's delegate for every binding type.
 */
typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate<T>
