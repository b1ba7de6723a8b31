/*
 * Suspends the calling coroutine for 1,700 milliseconds without blocking its thread.
 */
package app.splash

import kotlinx.coroutines.delay

internal suspend fun Wait1700msCoroutine() {
    delay(1700)
}
