/*
 * Names the kind of files a list shows, and lets that kind travel in a Parcel or Bundle as a
 * single int.
 */
package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of files a screen lists: [PhotoType], [VideoType], [OtherType], or [AllFile] for a
 * scan of every kind. [typeId] is also the list view type of the kind's rows, and [prefix] starts
 * the names of the analytics events about the kind.
 *
 * Each kind is a singleton, so it parcels as its [typeId] and reads back as the same object; the
 * one CREATOR here serves every kind.
 */
sealed class FileType : Parcelable {
    abstract val typeId: Int
    abstract val prefix: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileType> = object : Parcelable.Creator<FileType> {
            override fun createFromParcel(source: Parcel): FileType = fromTypeId(source.readInt())

            override fun newArray(size: Int): Array<FileType?> = arrayOfNulls(size)
        }

        /**
         * Searches the four kinds for the matching typeId, so 2 gives VideoType. first throws
         * NoSuchElementException when no kind has the id, and if two kinds shared an id, the one
         * listed first would win.
         */
        private fun fromTypeId(typeId: Int): FileType =
            listOf(AllFile, PhotoType, VideoType, OtherType).first { it.typeId == typeId }
    }
}
