package app.files

import android.content.Context
import album.MediaMetadata

/** Has the media scanner read [paths] again, so the media store sees files added or removed there. */
fun scanMediaFiles(context: Context, paths: List<String>) = context.encodeTo(paths)

/** [Context.readMediaMetadata] of the file at [path], with the context passed first. */
fun readMediaMetadata(context: Context, path: String): MediaMetadata = context.readMediaMetadata(path)

/** [String.isValidImage] of [path]: whether the file decodes as an image. */
fun isValidImage(path: String): Boolean = path.isValidImage()
