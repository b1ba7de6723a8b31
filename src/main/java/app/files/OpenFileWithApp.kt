package app.files

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

/**
 * Opens [file] in another app (a view intent with its content URI, the app's FileProvider, and
 * its type from the extension); when no app handles it, [noAppMessage] is shown instead.
 */
fun openFileWithApp(context: Context, file: File, noAppMessage: String) {
    // The authority must match a FileProvider declared in the manifest whose paths cover the file.
    // Otherwise getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
    // The read grant lets the receiving app open the content URI.
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Only the case of no matching app is caught here; any other failure of startActivity reaches
    // the caller.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show()
    }
}
