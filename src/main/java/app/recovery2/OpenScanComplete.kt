package app.recovery2

import com.elnetra.featuremain.data.FileType

/**
 * **OpenScanComplete class**
 * Navigate to [scancomplete.ScanCompleteFragment].
 * Uses [RecoveryEvent]
 */
data class OpenScanComplete(
    val numberOfFileFound: Long,
    val messageScanEmpty: String,
    val fileType: FileType
) : RecoveryEvent()
