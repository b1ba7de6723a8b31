/*
 * Makes a group heading a list item, so it can sit among the files in the same lists and travel in
 * a Bundle. It has no size, duration or date of its own, is never selectable or hidden, and counts
 * as the other kind. It parcels its five constructor values and reads them back in the same order.
 */
package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A header row in a file list: it heads the files of one group (a day, a name, a set of
 * duplicates) and is selected when all of them are. [albumLabel] is the text it shows, and also
 * its [mimeType], the group key the files carry; [albumId] numbers the group.
 */
data class AlbumHeader(
    override val path: String,
    override val name: String,
    val albumLabel: String,
    val albumId: Int,
    val formatOfFile: FormatOfFile,
) : ItemFile() {
    override val duration: Long get() = 0L
    override val size: Long get() = 0L
    override val type: FileType get() = OtherType
    override val dateAdded: Long get() = 0L
    override val mimeType: String get() = albumLabel
    override val isSelectable: Boolean get() = false
    override val isHidden: Boolean get() = false

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel field by field, or the values
     * land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeString(albumLabel)
        dest.writeInt(albumId)
        dest.writeParcelable(formatOfFile, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumHeader> = object : Parcelable.Creator<AlbumHeader> {
            // orEmpty turns a null string into an empty one, and a format that reads back null
            // becomes FormatOfFile.Unknown.
            override fun createFromParcel(source: Parcel): AlbumHeader = AlbumHeader(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readInt(),
                @Suppress("DEPRECATION")
                source.readParcelable(FormatOfFile::class.java.classLoader) ?: FormatOfFile.Unknown,
            )

            override fun newArray(size: Int): Array<AlbumHeader?> = arrayOfNulls(size)
        }
    }
}
