package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable
import files.isApk
import files.isDoc
import files.isMp3
import files.isPdf
import files.isPpt
import files.isTxt
import files.isXls
import files.isZip
import com.elnetra.featuremain.R
import kotlinx.parcelize.Parcelize

/**
 * Each format is a parcelable singleton, so it can be passed in a Bundle. iconRes is the drawable
 * shown for files of that format. A format parcels as its name and reads back as the same object;
 * the one CREATOR below serves every format.
 */
sealed class FormatOfFile : Parcelable {

    abstract val iconRes: Int

    /** [iconRes], as the screens call it. */
    fun iconRes(): Int = iconRes

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this::class.java.simpleName)
    }

    @Parcelize
    data object Apk : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_apk
    }

    @Parcelize
    data object Doc : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_doc
    }

    @Parcelize
    data object Mp3 : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_mp3
    }

    @Parcelize
    data object Pdf : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_pdf
    }

    @Parcelize
    data object Ppt : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_ppt
    }

    @Parcelize
    data object Txt : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_txt
    }

    @Parcelize
    data object Xls : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_xls
    }

    @Parcelize
    data object Wav : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_wav
    }

    @Parcelize
    data object Zip : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_zip
    }

    @Parcelize
    data object Unknown : FormatOfFile() {
        override val iconRes: Int = R.drawable.ic_file_unknown
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormatOfFile> = object : Parcelable.Creator<FormatOfFile> {
            override fun createFromParcel(source: Parcel): FormatOfFile {
                val name = source.readString()
                return listOf(Apk, Doc, Mp3, Pdf, Ppt, Txt, Xls, Wav, Zip, Unknown)
                    .firstOrNull { it::class.java.simpleName == name } ?: Unknown
            }

            override fun newArray(size: Int): Array<FormatOfFile?> = arrayOfNulls(size)
        }

        /** The format of the file at [path], from its name (the part after the last '/'). */
        fun fromPath(path: String): FormatOfFile = fromFileName(path.substringAfterLast('/'))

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
