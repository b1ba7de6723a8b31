/*
 * Maps each path to a FileProvider URI, wraps them in a send intent and launches a chooser.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Offers the files at [paths] to other apps: a chooser over a send intent holding their content
 * URIs (the app's FileProvider), one file as ACTION_SEND, several as ACTION_SEND_MULTIPLE, each
 * readable by the app chosen.
 */
fun Context.shareFiles(paths: List<String>) {
    // The authority must match the manifest's provider, packageName plus ".provider"; a path
    // outside its configured roots makes getUriForFile throw IllegalArgumentException.
    val uris = ArrayList<Uri>(paths.map { FileProvider.getUriForFile(this, "$packageName.provider", File(it)) })
    // Zero paths fall to the multiple branch with an empty list.
    val send = if (uris.size == 1) {
        Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
    } else {
        Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    }
    send.type = "*/*"
    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = Intent.createChooser(send, null)
    // A context that is not an activity needs NEW_TASK to start an activity.
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}
