package language

import android.content.Context
import app.ui.util.ActivityExtensions

/** The language chosen for the app ("ar", "en"...), "" while none was chosen. */
fun Context.languageCode(): String = ActivityExtensions.languageCode(this)
