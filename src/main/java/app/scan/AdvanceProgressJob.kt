/*
 * Adds a step proportional to remaining to a shared DoubleRef accumulator, then emits the new
 * total as a ProgressChanged without a file, to otherEvents when usePrimary is set, else
 * audioEvents.
 */
package app.scan

import app.scan.state.ProgressChanged
import kotlin.jvm.internal.Ref

internal class AdvanceProgressJob(
    private val advance: Ref.DoubleRef,
    private val remaining: Long,
    private val usePrimary: Boolean,
    private val viewModel: FileScanViewModel,
) {
    suspend operator fun invoke() {
        // Scales remaining by 80/5000, so remaining 2500 adds 40.0; the sum lives in the shared
        // ref and accumulates across invocations.
        advance.element += remaining * 1.0 * 80 / 5000L
        if (usePrimary) {
            viewModel.otherEvents.emit(ProgressChanged(null, advance.element))
        } else {
            viewModel.audioEvents.emit(ProgressChanged(null, advance.element))
        }
    }
}
