package app.recovery2

import com.elnetra.featuremain.data.ItemFile

/**
 * **OpenPhotoVideoDetail class**
 * Navigate to [app.player.FileDetailFragment].
 * Uses [RecoveryEvent]
 */
data class OpenPhotoVideoDetail(val itemFile: ItemFile) : RecoveryEvent()
