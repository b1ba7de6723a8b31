/*
 * Holds one scanned file that is neither a photo nor a video, and lets it travel in a Parcel. It
 * writes its seven constructor values and reads them back in the same order. It has no duration,
 * counts as the other kind, and can be selected.
 */
package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A file of another kind (document, audio, APK, archive...) found by the scan; [format] picks its
 * icon. The other fields are as in [PhotoFile].
 */
data class OtherFile(
    override val name: String,
    override val path: String,
    override val dateAdded: Long,
    override val mimeType: String,
    override val size: Long,
    override val isHidden: Boolean,
    val format: FormatOfFile,
) : ItemFile() {
    override val duration: Long get() = 0L
    override val type: FileType get() = OtherType
    override val isSelectable: Boolean get() = true

    /** The detail screens' names for [format]. */
    val category: FormatOfFile get() = format
    val kind: FormatOfFile get() = format

    override fun describeContents(): Int = 0

    /**
     * The order is name, path, date, label, size, hidden flag, format. createFromParcel reads in
     * exactly this order, so changing one side alone mixes the fields up.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeLong(dateAdded)
        dest.writeString(mimeType)
        dest.writeLong(size)
        // The flag travels as an int, 1 for true and 0 for false; on reading, any nonzero value is
        // true.
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeParcelable(format, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherFile> = object : Parcelable.Creator<OtherFile> {
            // A null string reads back empty, and a null format reads back as
            // FormatOfFile.Unknown.
            override fun createFromParcel(source: Parcel): OtherFile = OtherFile(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readInt() != 0,
                @Suppress("DEPRECATION")
                source.readParcelable(FormatOfFile::class.java.classLoader) ?: FormatOfFile.Unknown,
            )

            override fun newArray(size: Int): Array<OtherFile?> = arrayOfNulls(size)
        }
    }
}
