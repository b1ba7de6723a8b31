// kotlinx.coroutines' classes under the renamed names the app's copies of library code use.
package S9

/** A deferred value completed from outside (kotlinx.coroutines' CompletableDeferred). */
typealias r_2 = kotlinx.coroutines.CompletableDeferred<Any?>

/** The job that a completed value finishes, as the copies name it. */
typealias n0_2 = kotlinx.coroutines.CompletableDeferred<Any?>
