package app.locale

import android.content.Context

/**
 * The code of the language the app shows ("en", "ar", ...): the first locale of the context's
 * configuration, which follows the language chosen in the app.
 */
fun getLanguageCode(context: Context): String = context.resources.configuration.locales[0].language
