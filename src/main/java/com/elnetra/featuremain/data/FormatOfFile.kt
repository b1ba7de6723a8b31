package com.elnetra.featuremain.data

import android.os.Parcelable
import files.isApk
import files.isDoc
import files.isMp3
import files.isPdf
import files.isPpt
import files.isTxt
import files.isXls
import files.isZip
import kotlinx.parcelize.Parcelize
import resources.DrawableResources

/**
 * Each format is a parcelable singleton, so it can be passed in a Bundle. iconRes is the drawable
 * shown for files of that format.
 */
sealed class FormatOfFile : Parcelable {

    abstract val iconRes: Int

    @Parcelize
    data object Apk : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_apk
    }

    @Parcelize
    data object Doc : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_doc
    }

    @Parcelize
    data object Mp3 : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_mp3
    }

    @Parcelize
    data object Pdf : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_pdf
    }

    @Parcelize
    data object Ppt : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_ppt
    }

    @Parcelize
    data object Txt : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_txt
    }

    @Parcelize
    data object Xls : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_xls
    }

    @Parcelize
    data object Wav : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_wav
    }

    @Parcelize
    data object Zip : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_zip
    }

    @Parcelize
    data object Unknown : FormatOfFile() {
        override val iconRes: Int = DrawableResources.ic_file_unknown
    }

    companion object {
        /**
         * Checks run top to bottom and the first match wins, so a name that matches two checks
         * maps to the earlier one. A name that matches none becomes Unknown.
         */
        fun fromFileName(fileName: String): FormatOfFile {
            return when {
                fileName.isMp3() -> Mp3
                fileName.isTxt() -> Txt
                fileName.isDoc() -> Doc
                fileName.isXls() -> Xls
                fileName.isPpt() -> Ppt
                fileName.isPdf() -> Pdf
                fileName.isApk() -> Apk
                fileName.isZip() -> Zip
                else -> Unknown
            }
        }
    }
}
