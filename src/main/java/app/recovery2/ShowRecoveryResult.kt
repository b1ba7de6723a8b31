package app.recovery2

/**
 * **ShowRecoveryResult class**
 * Opens the scan screen; the flags say whether it is reopened from the permission settings (for
 * one type or for all files) and whether it was opened from the restored files.
 * Uses [RecoveryEvent]
 */
data class ShowRecoveryResult(
    val originalType: Boolean,
    val initialDuration: Boolean,
    val fromRestoredScreen: Boolean
) : RecoveryEvent()
