/*
 * A mutable holder for a result callback.
 */
package result

/** A registered result's callback ([callback] is null while its screen is stopped). */
class DeferredObserver(@JvmField var callback: Callback?) {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface Callback {
        fun onResult(result: Any?)
    }
}
