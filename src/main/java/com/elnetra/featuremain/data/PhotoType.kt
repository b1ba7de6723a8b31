/*
 * The photo kind; a parcel holding typeId 1 reads back as this object.
 */
package com.elnetra.featuremain.data

/** Photos: typeId 1 and the "photo_" prefix. */
data object PhotoType : FileType() {
    override val typeId: Int = 1
    override val prefix: String = "photo_"

    /** The photo kind itself, under the name the recovery screens start from. */
    val PHOTO: PhotoType get() = this
}
