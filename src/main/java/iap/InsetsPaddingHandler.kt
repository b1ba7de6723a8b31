/*
 * Fits the paywall layout to window insets: the header's top margin becomes the top inset plus
 * 16dp, and the content is padded by the left, right and bottom insets. Returning CONSUMED stops
 * the insets from reaching child views.
 */
package iap

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.elnetra.featuremain.R

class InsetsPaddingHandler: BaseInsetsHandler() {

    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // combined inset type mask
        val systemInsets = insets.getInsets(655)

        with(binding) {
            val mlp = header.layoutParams as ViewGroup.MarginLayoutParams
            // Example: a 24px top inset with 16dp resolving to 48px gives a 72px margin;
            // reassigning layoutParams requests a new layout.
            mlp.topMargin = systemInsets.top + resources.getDimensionPixelSize(R.dimen._16dp)
            header.layoutParams = mlp
            // Top padding is left unchanged because the header margin already takes the top inset.
            content.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                bottom = systemInsets.bottom
            )
        }
        return WindowInsetsCompat.CONSUMED
    }
}
