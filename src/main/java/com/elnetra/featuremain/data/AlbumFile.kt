/*
 * Holds one album of scan results and gives the album list the data for its rows: the files, the
 * rows' view type taken from the file kind, which of the album's two rows this is, and the title.
 * The title comes from string resources for the hidden album and the All album, and from name for
 * every other album. Because files is a constructor property, equality and the hash change
 * whenever the scan replaces the list.
 */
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
) {
    /** The album's files, as the album list names them. */
    val items: List<ItemFile> get() = files

    /** The list view type of the album's rows: the kind of its files. */
    val viewType: FileType get() = type

    /** Which of the album's rows in the album list this is; a copy starts as [AlbumChildViewType.Content]. */
    var childViewType: AlbumChildViewType = AlbumChildViewType.Content

    /**
     * The album's title as its row in the album list names it, without the count (so it stays the
     * same while a scan adds files): the hidden album reads "Hidden photos" (of videos "Hidden
     * videos") when [useFlagIcon] (the show-hidden setting) is on, else "Deleted photos" ("Deleted
     * videos"); the All album "All"; the others their name.
     */
    fun displayName(context: android.content.Context, useFlagIcon: Boolean): String = when (albumType) {
        // The count is passed to the format and then cut off. substringBeforeLast drops everything
        // from the last " (" onward, and returns the whole text when there is none. Example: a
        // text of "All (12)" becomes "All".
        AlbumType.HiddenFiles -> context.getString(
            if (type == VideoType) {
                if (useFlagIcon) com.elnetra.featuremain.R.string.hidden_videos_format
                else com.elnetra.featuremain.R.string.deleted_videos_format
            } else if (useFlagIcon) com.elnetra.featuremain.R.string.hidden_photos_format
            else com.elnetra.featuremain.R.string.deleted_photos_format,
            files.size,
        ).substringBeforeLast(" (")
        AlbumType.All -> context.getString(com.elnetra.featuremain.R.string.all_format, files.size).substringBeforeLast(" (")
        else -> name
    }
}
