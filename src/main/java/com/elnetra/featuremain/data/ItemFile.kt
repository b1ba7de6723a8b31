package com.elnetra.featuremain.data

import android.os.Parcelable

sealed class ItemFile : Parcelable {
    abstract val path: String
    abstract val name: String
    abstract val duration: Long
    abstract val size: Long
    abstract val type: FileType
    abstract val dateAdded: Long
    abstract val mimeType: String
    abstract val isSelectable: Boolean
    abstract val isHidden: Boolean

    /** When the file was last changed (ms), as the detail screens name [dateAdded]. */
    val dateModified: Long get() = dateAdded

    /**
     * Comes from the path alone, so items with equal paths share an id. Distinct paths can still
     * collide, since String.hashCode is 32-bit.
     */
    fun stableId(): Long {
        return path.hashCode().toLong()
    }

    /**
     * These flags are per-instance state and start false.
     */
    var checked: Boolean = false
    var selected: Boolean = false
}
