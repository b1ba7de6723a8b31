/*
 * Suspending entry points over the restore's step jobs: each builds one job from its arguments and
 * runs it at once, so every call is a new job. splitTime shares a duration out into steps.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import kotlin.jvm.internal.Ref

/**
 * The steps [restoreFiles] reports, each on otherEvents when [isRestoreTrash] (the detail screen's
 * restore), else on audioEvents (the album's).
 */
internal suspend fun updateProgress(
    index: Int,
    currentProgress: Double,
    files: List<ItemFile>,
    isRestoreTrash: Boolean,
    viewModel: FileScanViewModel,
    file: ItemFile,
) = UpdateProgressJob(index, currentProgress, files, isRestoreTrash, viewModel, file).invoke()

/** One step of the closing stretch: [time] ms of it moves [currentProgress] on and reports it. */
internal suspend fun advanceProgress(
    currentProgress: Ref.DoubleRef,
    time: Long,
    isRestoreTrash: Boolean,
    viewModel: FileScanViewModel,
) = AdvanceProgressJob(currentProgress, time, isRestoreTrash, viewModel).invoke()

/** The end of the restore: the files it went through. */
internal suspend fun notifyItems(isRestoreTrash: Boolean, viewModel: FileScanViewModel, files: List<ItemFile>) =
    NotifyItemsJob(isRestoreTrash, viewModel, files).invoke()

/**
 * Splits [total] ms into [parts] steps that add up to it exactly, the remainder going to the last
 * step: 5000 gives ten steps of 500.
 */
fun splitTime(total: Long, parts: Int = 10): List<Long> {
    // Integer division: 1003 into 10 parts gives a step of 100; parts of 0 throws
    // ArithmeticException.
    val step = total / parts
    // The last part takes the remainder: nine of 100, then 1003 − 900 = 103.
    return List(parts) { if (it == parts - 1) total - step * (parts - 1) else step }
}
