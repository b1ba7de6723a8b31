/*
 * Adds and removes a single full-screen spinner on the window's content frame. The tag is the
 * state the two functions share: it lets hideLoading find the view that showLoading added, and it
 * keeps a second show from stacking another spinner.
 */
package extensions

import android.app.Activity
import android.view.ViewGroup
import com.elnetra.base.customviews.LoadingView

private const val LOADING_TAG = "loading_overlay"

/**
 * Covers the activity's content with a spinner ([LoadingView]) until [hideLoading]; asking again
 * while one is shown changes nothing. [screen] names the screen that waits (kept as the view's id
 * of origin).
 */
fun Activity.showLoading(screen: Int) {
    val content = findViewById<ViewGroup>(android.R.id.content) ?: return
    // A repeated call returns here, so one hideLoading call always clears the screen.
    if (content.findViewWithTag<LoadingView>(LOADING_TAG) != null) return
    val overlay = LoadingView(this).apply {
        tag = LOADING_TAG
        contentDescription = "loading:$screen"
        // The overlay is clickable, so touches stop at it and do not reach the screen below.
        isClickable = true
    }
    content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** Takes the spinner of [showLoading] off the activity's content. */
fun Activity.hideLoading() {
    val content = findViewById<ViewGroup>(android.R.id.content) ?: return
    content.findViewWithTag<LoadingView>(LOADING_TAG)?.let { content.removeView(it) }
}
