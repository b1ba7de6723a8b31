package com.elnetra.featuremain.data

/**
 * An album of scanned files: a folder, or one of the albums of [albumType]. [type] is the kind of
 * files the scan looked for. The scan replaces [files] as it finds more.
 */
data class AlbumFile(
    val name: String,
    var files: List<ItemFile> = ArrayList(),
    val albumType: AlbumType = AlbumType.Other,
    val type: FileType,
)
