package locale

import android.content.Context
import language.languageCode

/** The language chosen for the app ("ar", "en"...), "" while none was chosen. */
val Context.language: String
    get() = languageCode()
