// The names this package's importers use for classes that stand elsewhere.
package languagepicker

/**
 * The same type as app.language.LanguageItem, so values pass between the packages unconverted.
 */
typealias LanguageItem = app.language.LanguageItem
