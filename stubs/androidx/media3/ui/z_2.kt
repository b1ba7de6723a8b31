// Stands in for media3-ui's PlayerControlViewLayoutManager under the renamed name the app's merged
// click listener calls: g (resetHideCallbacks) and the overflow show and hide animators q and r.
package androidx.media3.ui

import android.animation.ValueAnimator

class z_2(
    /** Animates the overflow bar in. */
    @JvmField val q: ValueAnimator,
    /** Animates the overflow bar out. */
    @JvmField val r: ValueAnimator,
    private val resetHideCallbacks: () -> Unit,
) {
    /** Restarts the controls' auto-hide timers. */
    fun g() = resetHideCallbacks()
}
