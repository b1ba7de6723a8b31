package app.extensions

import android.content.Context
import app.util.shareFiles as shareFilesOf

/** Helpers the restored-files host calls on its context. */
object ActivityExtensions {
    /** Offers the files at [paths] to other apps through a chooser (app.util.shareFiles). */
    fun shareFiles(context: Context, paths: List<String>) = context.shareFilesOf(paths)
}
