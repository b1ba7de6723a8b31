package app.scan

import kotlinx.coroutines.delay

/** The pause before the rating prompt is considered, so the screen under it settles first. */
class DelayCoroutine {
    suspend operator fun invoke() {
        delay(DELAY_MILLIS)
    }

    private companion object {
        const val DELAY_MILLIS = 1_000L
    }
}
