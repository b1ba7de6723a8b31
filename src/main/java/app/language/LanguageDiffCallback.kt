/*
 * Compares language items for the list adapter. Every pair counts as the same item, so only a
 * differing code() marks a content change.
 */
package app.language

import androidx.recyclerview.widget.DiffUtil

class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageItem>() {
    override fun areItemsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean {
        return oldItem.code() == newItem.code()
    }
}
