/*
 * The scan-everything kind; a parcel holding typeId 0 reads back as this object.
 */
package com.elnetra.featuremain.data

/** Every kind at once (the whole-storage scan): typeId 0 and the "all_" prefix. */
data object AllFile : FileType() {
    override val typeId: Int = 0
    override val prefix: String = "all_"
}
