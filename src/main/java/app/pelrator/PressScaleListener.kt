package app.pelrator

import android.animation.AnimatorListenerAdapter

// Listener on the press scale animation; the scale itself is driven by the animator.
class PressScaleListener : AnimatorListenerAdapter()
