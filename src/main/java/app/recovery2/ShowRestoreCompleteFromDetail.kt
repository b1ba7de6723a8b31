package app.recovery2

import com.elnetra.featuremain.data.FileType

/**
 * **ShowRestoreCompleteFromDetail class**
 * Navigate to the restore complete screen from the detail screen.
 * Uses [RecoveryEvent]
 */
data class ShowRestoreCompleteFromDetail(val fileType: FileType) : RecoveryEvent()
