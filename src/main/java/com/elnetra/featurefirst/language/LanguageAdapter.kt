/*
 * Abstract ListAdapter of LanguageModel rows. Its diff counts two rows as one item only when they
 * are the same object, and as unchanged when selected and showFinger match. Subclasses must supply
 * the view holders and binding. onLanguageClick stays null until set.
 */
package com.elnetra.featurefirst.language

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The language list with a finger hint: a tapped row (FileClickListener kind 8) calls
 * [onLanguageClick], clears the previous choice and hint and marks itself chosen.
 */
abstract class LanguageAdapter :
    ListAdapter<LanguageModel, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<LanguageModel>() {
        override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel) = oldItem === newItem
        override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel) =
            oldItem.selected == newItem.selected && oldItem.showFinger == newItem.showFinger
    }) {
    var onLanguageClick: (() -> Unit)? = null
}
