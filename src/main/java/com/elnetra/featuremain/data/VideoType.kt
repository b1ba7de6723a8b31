/*
 * The video kind; a parcel holding typeId 2 reads back as this object.
 */
package com.elnetra.featuremain.data

/** Videos: typeId 2 and the "video_" prefix. */
data object VideoType : FileType() {
    override val typeId: Int = 2
    override val prefix: String = "video_"
}
