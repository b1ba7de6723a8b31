/*
 * Works on the shared LanguageItem objects in place. The rows are the top-level items plus, under
 * an expanded group, that group's variants, which get their own view type and layout.
 * selectLanguage rebuilds the row list from the top-level rows, clearing every selection and
 * expansion before marking the tapped item. selectVariant changes selection only inside the owning
 * group. Both end in notifyDataSetChanged, so every row rebinds after an in-place change.
 */
package com.elnetra.featurefirst.languagev2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseAdapter
import app.base.BaseViewHolder
import app.concurrent.AppExecutors
import app.language.LanguageDiffCallback
import app.language.LanguageItem
import com.elnetra.featurefirst.databinding.ItemLanguageBinding
import com.elnetra.featurefirst.databinding.ItemLanguageOptionBinding
import com.elnetra.featurefirst.language.Language
import com.elnetra.featurefirst.language.LanguageGroup

/**
 * The language grid of the second language screen. Picking a group (a language with regional
 * variants) selects it and lists its variants under it; picking a variant completes the choice and
 * runs [changeLanguage]. [click] says whether anything is selected.
 */
class LanguageV2GroupAdapter(appExecutors: AppExecutors) :
    BaseAdapter<LanguageItem>(appExecutors, LanguageDiffCallback()) {

    var click: (Boolean) -> Unit = {}
    var changeLanguage: () -> Unit = {}

    /**
     * The id comes from the tag's hash, so a row keeps its id as rows shift when variants open and
     * close.
     */
    override fun getItemId(position: Int): Long = getItem(position).languageTag.hashCode().toLong()

    override fun getItemViewType(position: Int): Int =
        if (isVariant(getItem(position))) TYPE_VARIANT else TYPE_LANGUAGE

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_VARIANT) {
            ItemLanguageOptionBinding.inflate(inflater, parent, false)
        } else {
            ItemLanguageBinding.inflate(inflater, parent, false)
        }
    }

    override fun bindItem(binding: ViewBinding, item: LanguageItem, holder: BaseViewHolder) {
        when (binding) {
            is ItemLanguageBinding -> {
                binding.tvName.text = item.displayName
                binding.ivCheck.isSelected = item.isSelected
                binding.layoutItem.setOnClickListener { selectLanguage(item) }
            }
            is ItemLanguageOptionBinding -> {
                binding.tvName.text = item.displayName
                binding.layoutItem.isSelected = item.isSelected
                // The cast holds because this layout goes only to items isVariant accepted, and
                // those are always Language.
                binding.layoutItem.setOnClickListener { selectVariant(item as Language) }
            }
        }
    }

    private fun isVariant(item: LanguageItem): Boolean =
        item is Language && currentList.any { it is LanguageGroup && it.expanded && item in it.children }

    /** Selects a top-level row alone; a group opens its variants, any other group closes. */
    private fun selectLanguage(item: LanguageItem) {
        // Variants are filtered out before the expanded flags are cleared below, because isVariant
        // reads those flags; in the other order the old variants would stay in the list.
        val rows = currentList.filterNot { isVariant(it) }.toMutableList()
        rows.forEach { row ->
            row.unselect()
            if (row is LanguageGroup) {
                row.expanded = false
                row.children.forEach { it.unselect() }
            }
        }
        item.isSelected = true
        if (item is LanguageGroup) {
            item.expanded = true
            // Tapping SPANISH at index 2 of [ENGLISH, hi, SPANISH, FRENCH, ...] gives [ENGLISH,
            // hi, SPANISH, es-ES, es-MX, FRENCH, ...].
            rows.addAll(rows.indexOf(item) + 1, item.children)
        }
        // The commit callback rebinds all rows, so in-place changes show even where the diff finds
        // the lists equal.
        submitList(rows) { notifyDataSetChanged() }
        // Always true here, since a row is selected at this point.
        click(true)
    }

    private fun selectVariant(variant: Language) {
        // first throws NoSuchElementException if no listed group owns the variant; variant rows
        // exist only under a listed, expanded group.
        val group = currentList.filterIsInstance<LanguageGroup>().first { variant in it.children }
        group.children.forEach { it.unselect() }
        variant.isSelected = true
        // The group keeps its own selection and the row list is not resubmitted; only the variant
        // rows change.
        notifyDataSetChanged()
        changeLanguage()
    }

    companion object {
        private const val TYPE_LANGUAGE = 0
        private const val TYPE_VARIANT = 1
    }
}
