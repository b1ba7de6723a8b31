/*
 * Exposes one call, clearBinding, for dropping the binding it holds.
 */
package delegate

/** A fragment's view binding holder: the binding is dropped when the fragment's view is destroyed. */
interface BindingDelegate {
    fun clearBinding()
}
