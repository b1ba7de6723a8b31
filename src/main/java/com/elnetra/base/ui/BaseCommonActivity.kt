/*
 * Narrows the feature activity for screens using IntroEvents: containerId is fixed at -1, initData
 * is a final no-op, and insets of the system bars, keyboard and display cutout are turned into
 * padding on the binding's root, then consumed.
 */
package com.elnetra.base.ui

import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.events.IntroEvents
import app.screen.ScreenViewModel

abstract class BaseCommonActivity<VM : ScreenViewModel, VB : ViewBinding>(
    layoutId: Int,
) : BaseFeatureActivity<IntroEvents, VM, VB>(layoutId) {

    final override val containerId: Int = -1

    @CallSuper
    final override fun initData() {}

    override fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )
        // Each side takes the largest inset from the three combined types, so content clears the
        // bars, keyboard and cutout alike.
        binding.root.updatePadding(
            left = bars.left,
            top = bars.top,
            right = bars.right,
            bottom = bars.bottom,
        )
        // return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return WindowInsetsCompat.CONSUMED
    }
}
