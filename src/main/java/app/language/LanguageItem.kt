/*
 * Selection is a plain mutable flag that the adapter changes in place. The item does not enforce a
 * single selection itself.
 */
package app.language

/**
 * One row of the language lists: a language the app can be switched to, or a group of regional
 * variants of one language. The lists keep at most one item selected.
 */
abstract class LanguageItem(
    /** The BCP 47 tag that is applied as the app's locale ("en", "pt-BR"). */
    val languageTag: String,
    /** The language's own name, as its speakers write it. */
    val displayName: String,
) {
    var isSelected: Boolean = false

    /** The tag applied when this item is chosen. */
    open fun code(): String = languageTag

    /**
     * This only clears the flag; the row's view changes when the adapter is notified.
     */
    fun unselect() {
        isSelected = false
    }
}
