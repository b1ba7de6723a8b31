package app.recovery2

/**
 * **UpdateProgress class**
 * Shows or updates the restore progress dialog with [progress] (percent).
 * Uses [RecoveryEvent]
 */
data class UpdateProgress(val progress: Double) : RecoveryEvent()
