/*
 * Exposes each file kind's typeId as the list's view type, and an other file's format, as plain
 * getters with no mapping. As a result, a view type always equals its kind's typeId.
 */
package app.albumdetail

import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

// The album list's names for a row's view type (its kind's typeId, as FileType says) and for an
// other file's format.

val PhotoType.VIEW_TYPE: Int get() = typeId

val VideoType.VIEW_TYPE: Int get() = typeId

/** The list view type of rows of this kind. */
fun FileType.viewType(): Int = typeId

/** The format that picks an other file's icon. */
val OtherFile.extension: FormatOfFile get() = format
