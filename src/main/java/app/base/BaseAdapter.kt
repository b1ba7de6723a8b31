/*
 * Builds each row's holder around a binding that the subclass creates for the view type. On bind,
 * it hands that binding, the item at the position and the holder to bindItem, which by default
 * calls bind. A subclass overrides createBinding and one of bindItem or bind.
 */
package app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import app.concurrent.AppExecutors

/**
 * A list adapter whose rows are view bindings: subclasses create the binding of a view type and
 * bind an item into it. Lists are compared off the main thread, on the app's serial executor.
 */
abstract class BaseAdapter<T : Any>(
    appExecutors: AppExecutors,
    diffCallback: DiffUtil.ItemCallback<T>,
) : ListAdapter<T, BaseViewHolder>(
    AsyncDifferConfig.Builder(diffCallback)
        .setBackgroundThreadExecutor(appExecutors.serialExecutor)
        .build()
) {

    /**
     * viewType comes straight from onCreateViewHolder, so whatever getItemViewType returns (0 by
     * default) picks the binding.
     */
    protected abstract fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding

    /** Binds [item] into [binding]; by default through [bind]. */
    protected open fun bindItem(binding: ViewBinding, item: T, holder: BaseViewHolder) = bind(binding, item, holder)

    /** Binds [item] into [binding], for adapters that name it so. */
    protected open fun bind(binding: ViewBinding, item: T, holder: BaseViewHolder) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(createBinding(parent, viewType))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder.binding, getItem(position), holder)
    }
}
