package com.elnetra.featuremain.data

/** Photos: typeId 1 and the "photo_" prefix. */
data object PhotoType : FileType() {
    override val typeId: Int = 1
    override val prefix: String = "photo_"
}
