package app.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row holding the view binding it was created with. */
class BaseViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
