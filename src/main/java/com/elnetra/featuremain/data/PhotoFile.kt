/*
 * Holds one scanned photo and lets it travel in a Parcel. Its seven constructor values are written
 * in order and read back in the same order. It has no duration, is always of the photo kind, and
 * can be selected.
 */
package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo found by the scan. [dateAdded] is the file's last-modified time, [mimeType] the day label
 * the lists group it under (today, yesterday or the date), [isHidden] whether it is deleted
 * (trashed) or hidden, [isEncrypted] whether its content could not be read as an image.
 */
data class PhotoFile(
    override val name: String,
    override val path: String,
    override val dateAdded: Long,
    override val mimeType: String,
    override val size: Long,
    override val isHidden: Boolean,
    val isEncrypted: Boolean,
) : ItemFile() {
    override val duration: Long get() = 0L
    override val type: FileType get() = PhotoType
    override val isSelectable: Boolean get() = true

    override fun describeContents(): Int = 0

    /**
     * The two flags go last as ints, hidden before encrypted. createFromParcel reads them in that
     * order and treats any nonzero value as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeLong(dateAdded)
        dest.writeString(mimeType)
        dest.writeLong(size)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeInt(if (isEncrypted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoFile> = object : Parcelable.Creator<PhotoFile> {
            // Strings that read back null become empty, so every field is non-null after reading.
            override fun createFromParcel(source: Parcel): PhotoFile = PhotoFile(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readInt() != 0,
                source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<PhotoFile?> = arrayOfNulls(size)
        }
    }
}
