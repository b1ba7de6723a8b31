package app.recovery2

import com.elnetra.featuremain.data.FileType

/**
 * **ShowRestoreComplete class**
 * Navigate to the restore complete screen.
 * Uses [RecoveryEvent]
 */
data class ShowRestoreComplete(val fileType: FileType) : RecoveryEvent()
