/*
 * Puts the activity into immersive mode through the compat insets controller, so the same calls
 * work across API levels.
 */
package extensions

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the status and navigation bars for a full-screen look; a swipe from the edge brings them
 * back for a moment.
 */
fun Activity.hideSystemBars() {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // The behavior is set before hiding, so the first edge swipe already shows the bars only for a
    // moment.
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
}
