/*
 * For kind 10, decides after a batch of events was sent whether it goes back on CapiTransformer's
 * shared queue, which is counted in eventCount.
 */
package app.ads.nativeui

import jalrinia.CapiTransformer

// Deferred handling of a sent batch of events, selected by [kind].
class DeferredEventTask(val kind: Int, val statusCode: Int?, val events: List<*>) : Runnable {
    override fun run() {
        // Other kinds do nothing, and neither do statuses that are not retryable.
        when (kind) {
            10 -> {
                // Only a retryable status puts the batch back at the head of the queue; after five
                // retries the queue is dropped and the count starts again.
                if (CapiTransformer.retryCodes.contains(statusCode)) {
                    // For example, at count 4 a retryable status requeues the batch and raises the
                    // count to 5; the next retryable status clears the whole queue and resets the
                    // count to 0.
                    if (CapiTransformer.eventCount >= 5) {
                        CapiTransformer.transformedEvents.clear()
                        CapiTransformer.eventCount = 0
                    } else {
                        CapiTransformer.transformedEvents.addAll(0, events)
                        CapiTransformer.eventCount++
                    }
                }
            }
        }
    }
}
