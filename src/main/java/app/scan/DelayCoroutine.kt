package app.scan

import kotlinx.coroutines.delay

suspend fun delayCoroutine() {
    delay(200)
}
