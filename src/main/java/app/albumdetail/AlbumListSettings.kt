package app.albumdetail

/**
 * How the album list names its albums: [showHidden] labels them as hidden files rather than
 * deleted ones. The app keeps no such setting, so albums are named as deleted files.
 */
class AlbumListSettings(val showHidden: Boolean = false)
