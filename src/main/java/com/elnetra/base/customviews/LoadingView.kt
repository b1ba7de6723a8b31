/*
 * Inflates the transparent loading layout straight into this frame when the view is constructed.
 */
package com.elnetra.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elnetra.base.databinding.LayoutLoadingViewTransparentBinding

/** A spinner over a transparent background, shown while something loads. */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Inflated into this view on first use. */
    private val binding by lazy { inflateBinding(this) }

    init {
        // Reading root forces the lazy binding in init, so the spinner's layout is attached during
        // construction rather than on some later first access.
        binding.root
    }

    companion object {
        @JvmStatic
        fun inflateBinding(view: LoadingView): LayoutLoadingViewTransparentBinding =
            LayoutLoadingViewTransparentBinding.inflate(LayoutInflater.from(view.context), view, true)
    }
}
