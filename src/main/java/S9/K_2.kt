/*
 * Exposes the Default dispatcher as a static field that Java callers read as K_2.a.
 */
package S9

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under the name the app's build gave it: [a] is Default. */
object K_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
