package localization

import android.content.Context

/** The language code of the locale this context's resources use ("en", "fa"...). */
val Context.language: String
    get() = resources.configuration.locales[0].language
