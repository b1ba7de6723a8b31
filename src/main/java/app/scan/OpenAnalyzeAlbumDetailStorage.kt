/*
 * Screen action holding a FileType and AlbumType pair; two actions with equal pairs compare equal.
 */
package app.scan

import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.ui.ScreenAction

internal data class OpenAnalyzeAlbumDetailStorage(
    val fileType: FileType,
    val albumType: AlbumType,
) : ScreenAction()
