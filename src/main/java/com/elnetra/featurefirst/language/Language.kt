/*
 * A Language is a LanguageItem with a tag and display name. fromCode looks only at top-level
 * Language entries, so a group tag such as "es" or a variant tag such as "es-MX" returns null.
 */
package com.elnetra.featurefirst.language

import app.language.LanguageItem

/** A single language of the lists, or one regional variant inside a [LanguageGroup]. */
class Language(languageTag: String, displayName: String) : LanguageItem(languageTag, displayName) {

    companion object {
        /** The top-level single language of [code] in [LanguageGroup.LANGUAGES], if the app has it. */
        fun fromCode(code: String): Language? =
            LanguageGroup.LANGUAGES.filterIsInstance<Language>().firstOrNull { it.code() == code }
    }
}
