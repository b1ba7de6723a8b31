package localization

import androidx.appcompat.app.AppCompatDelegate

/**
 * The language tags chosen for the app ("pt-BR", or several separated by commas), or "" while the
 * app follows the system's language.
 */
fun appLanguageTag(): String = AppCompatDelegate.getApplicationLocales().toLanguageTags()
