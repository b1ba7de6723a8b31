/*
 * Groups one language with its regional variants. code() resolves to the selected variant's tag
 * and falls back to the group tag. The companion holds the five groups and LANGUAGES, the ordered
 * mix of groups and single languages the language screens show. These are process-wide singletons
 * whose selection and expanded state the adapters change in place, which is why LanguageActivity
 * resets them before showing the list.
 */
package com.elnetra.featurefirst.language

import app.language.LanguageItem

/**
 * A language with regional variants ([children]). The group stands for its language; once a
 * variant is picked, that variant's tag is the one applied.
 */
class LanguageGroup(
    languageTag: String,
    displayName: String,
    val children: List<Language>,
) : LanguageItem(languageTag, displayName) {

    /** Whether the variants are shown under the group's row. */
    var expanded: Boolean = false

    /**
     * With ENGLISH and "en-GB" picked this gives "en-GB"; with no variant picked it gives "en". If
     * several were selected, the first in list order wins.
     */
    override fun code(): String = children.firstOrNull { it.isSelected }?.code() ?: languageTag

    companion object {
        /**
         * Each group and its variant objects are created once per process, and LANGUAGES holds
         * these same instances.
         */
        val ENGLISH = LanguageGroup(
            "en", "English",
            listOf(Language("en-US", "English (US)"), Language("en-GB", "English (UK)")),
        )
        val SPANISH = LanguageGroup(
            "es", "Español",
            listOf(Language("es-ES", "Español (España)"), Language("es-MX", "Español (México)")),
        )
        val FRENCH = LanguageGroup(
            "fr", "Français",
            listOf(Language("fr-FR", "Français (France)"), Language("fr-CA", "Français (Canada)")),
        )
        val PORTUGUESE = LanguageGroup(
            "pt", "Português",
            listOf(Language("pt-BR", "Português (Brasil)"), Language("pt-PT", "Português (Portugal)")),
        )
        val CHINESE = LanguageGroup(
            "zh", "中文",
            listOf(Language("zh-CN", "简体中文"), Language("zh-TW", "繁體中文")),
        )

        /** Every language the app offers, groups and single languages, in the order listed. */
        val LANGUAGES: List<LanguageItem> = listOf(
            ENGLISH,
            Language("hi", "हिन्दी"),
            SPANISH,
            FRENCH,
            Language("ar", "العربية"),
            Language("bn", "বাংলা"),
            Language("ru", "Русский"),
            PORTUGUESE,
            Language("id", "Bahasa Indonesia"),
            Language("de", "Deutsch"),
            Language("ja", "日本語"),
            Language("ko", "한국어"),
            Language("tr", "Türkçe"),
            Language("vi", "Tiếng Việt"),
            Language("it", "Italiano"),
            CHINESE,
        )
    }
}
