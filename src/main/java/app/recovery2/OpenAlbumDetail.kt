package app.recovery2

import com.elnetra.featuremain.data.AlbumFile

/**
 * **OpenAlbumDetail class**
 * Navigate to [app.albumdetail.RecoveryAlbumDetailFragment].
 * Uses [RecoveryEvent]
 */
data class OpenAlbumDetail(val albumFile: AlbumFile): RecoveryEvent()
