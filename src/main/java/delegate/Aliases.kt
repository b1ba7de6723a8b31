// The names this package's importers use for classes that stand elsewhere.
package delegate

/**
 * Same type as app.viewbinding's delegate, so values pass freely between both names.
 */
typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate<T>
