/*
 * Holds one scanned video with its playing time and frame size, and lets it travel in a Parcel. It
 * writes its nine constructor values in order and reads them back in the same order. It is always
 * of the video kind and can be selected.
 */
package com.elnetra.featuremain.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A video found by the scan, with the [duration] (ms), [width] and [height] read from its
 * metadata. The other fields are as in [PhotoFile].
 */
data class VideoFile(
    override val name: String,
    override val path: String,
    override val dateAdded: Long,
    override val mimeType: String,
    override val size: Long,
    override val isHidden: Boolean,
    override val duration: Long,
    val width: Int,
    val height: Int,
) : ItemFile() {
    override val type: FileType get() = VideoType
    override val isSelectable: Boolean get() = true

    override fun describeContents(): Int = 0

    /**
     * The order is name, path, date, label, size, hidden flag, duration, width, height.
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeLong(dateAdded)
        dest.writeString(mimeType)
        dest.writeLong(size)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeLong(duration)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFile> = object : Parcelable.Creator<VideoFile> {
            // Null strings read back empty, and the hidden flag is true for any nonzero int.
            override fun createFromParcel(source: Parcel): VideoFile = VideoFile(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readString().orEmpty(),
                source.readLong(),
                source.readInt() != 0,
                source.readLong(),
                source.readInt(),
                source.readInt(),
            )

            override fun newArray(size: Int): Array<VideoFile?> = arrayOfNulls(size)
        }
    }
}
