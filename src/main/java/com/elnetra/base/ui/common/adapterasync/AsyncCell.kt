/*
 * A FrameLayout base for cells that, whichever constructor builds it, gives itself layout params
 * that fill the parent's width and wrap its content's height.
 */
package com.elnetra.base.ui.common.adapterasync

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
open class AsyncCell : FrameLayout {

    /**
     * Every constructor passes 0 as the style resource and sets the same MATCH_PARENT by
     * WRAP_CONTENT params, so a cell built from code or from XML starts at that size.
     */
    constructor(context: Context) : super(context, null, 0, 0) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr, 0
    ) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private var _listeners: MutableCollection<Disposable> = arrayListOf()

    var cellLayoutId = -1
}
