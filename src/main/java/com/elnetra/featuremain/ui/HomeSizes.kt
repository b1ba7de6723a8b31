package com.elnetra.featuremain.ui

import album.FilesLoaded
import album.StorageSummary

/**
 * The byte count a home tile shows for what a FileScanViewModel flow published: the files' total
 * for a loaded list, the used space for a storage summary, nothing for any other state.
 */
val Any.realSizeBytes: Long
    get() = when (this) {
        is FilesLoaded -> files.sumOf { it.size }
        is StorageSummary -> usedBytes
        else -> 0L
    }
