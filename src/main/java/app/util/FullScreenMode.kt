/*
 * Reads the root insets of the window's decor view and answers with the negated visibility of the
 * system bars mask.
 */
package app.util

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Whether the activity shows in full screen: its system bars are hidden (as while a full-screen
 * ad or an immersive screen is up). False while its window has no insets yet.
 */
fun Activity.isFullScreenMode(): Boolean {
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return false
    return !insets.isVisible(WindowInsetsCompat.Type.systemBars())
}
