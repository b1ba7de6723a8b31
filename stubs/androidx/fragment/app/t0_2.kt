// Stands in for androidx.fragment's FragmentTransitionImpl (renamed): j sets [rect] to the bounds
// of [view] on the screen, the epicenter of a transition; a view not in a window leaves it as is.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

object t0_2 {
    @JvmStatic
    fun j(rect: Rect, view: View) {
        if (!view.isAttachedToWindow) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Unlike FragmentTransitionImpl, the view's scale and rotation don't change this size.
        rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
