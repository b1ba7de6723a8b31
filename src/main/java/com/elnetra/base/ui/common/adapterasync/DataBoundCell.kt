/*
 * An AsyncCell that carries a view binding of type V and a function that builds such a binding
 * from a View.
 */
package com.elnetra.base.ui.common.adapterasync

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
class DataBoundCell<V : ViewBinding> : AsyncCell {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both properties are lateinit, so reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: V
    lateinit var bindingInflater: (View) -> V
}
