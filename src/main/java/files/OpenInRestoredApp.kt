package files

import android.content.Context
import app.files.openFileWithApp
import java.io.File

/** Opens a restored [file] in another app, or shows [noAppMessage] when none handles it ([openFileWithApp]). */
fun openInRestoredApp(context: Context, file: File, noAppMessage: String) = openFileWithApp(context, file, noAppMessage)
