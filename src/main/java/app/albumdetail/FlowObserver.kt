package app.albumdetail

import app.util.formatSize

/** Formats the sizes the album list shows. */
object FlowObserver {
    /** A byte count as people read it, e.g. "1.50 KB". */
    fun formatSize(size: Long): String = size.formatSize()
}
