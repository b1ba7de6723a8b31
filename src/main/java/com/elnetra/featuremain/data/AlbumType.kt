/*
 * Gives each album category a fixed numeric id and a fallback name.
 */
package com.elnetra.featuremain.data

/**
 * What an album gathers: all files of the kind, the deleted or hidden ones, files of one category
 * (documents, audio, APKs, archives), or the rest ([Other], also the type of folder albums).
 * [defaultName] names an album that has no folder name.
 */
enum class AlbumType(val id: Int, val defaultName: String) {
    /**
     * The ids run 0 to 6 in declaration order, one per type.
     */
    All(0, "All"),
    HiddenFiles(1, "HiddenFiles"),
    Document(2, "Document"),
    Audio(3, "Audio"),
    Apk(4, "Apk"),
    Zip(5, "Zip"),
    Other(6, "Other"),
}
