/*
 * A parcelable singleton FileType whose typeId is 3 and prefix "other_".
 */
package com.elnetra.featuremain.data

import kotlinx.parcelize.Parcelize

@Parcelize
data object OtherType : FileType() {
    override val typeId: Int = 3
    override val prefix: String = "other_"
}
