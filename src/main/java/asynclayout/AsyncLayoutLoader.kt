/*
 * Holds a LayoutInflater from the given context and a main-looper Handler; each inflate call posts
 * one task that inflates and delivers the view.
 */
package asynclayout

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a layout after the current main-thread work, so a screen can show a placeholder at once
 * and add the real view when it is ready.
 */
class AsyncLayoutLoader(context: Context) {
    private val inflater = LayoutInflater.from(context)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Inflates [layoutRes] with the layout params of [parent] (not attached to it) and hands the
     * view to [onInflated].
     */
    fun inflate(@LayoutRes layoutRes: Int, parent: ViewGroup?, onInflated: (View) -> Unit) {
        // Inflation happens on the main thread in a later message, in post order; the caller must
        // add the view to parent itself.
        handler.post { onInflated(inflater.inflate(layoutRes, parent, false)) }
    }
}
