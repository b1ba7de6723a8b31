package app.bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the view a binding names among [root]'s descendants. */
object ViewLookup {
    /** The descendant of [root] with [id], or null when there is none. */
    fun findView(id: Int, root: View): View? = ViewBindings.findChildViewById<View>(root, id)
}
