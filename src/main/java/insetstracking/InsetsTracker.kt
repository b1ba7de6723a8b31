/*
 * Plain mutable state: both insets stay null until they are first set, and groups starts empty.
 */
package insetstracking

import androidx.core.graphics.Insets

/** The window insets a view saw last, and the groups of callbacks waiting for them to change. */
class InsetsTracker {
    @JvmField var lastInsets: Insets? = null
    @JvmField var lastStableInsets: Insets? = null
    @JvmField val groups: MutableList<Any> = ArrayList()
}
