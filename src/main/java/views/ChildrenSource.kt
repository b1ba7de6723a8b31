/*
 * Each iterator call casts view to ViewGroup and walks its direct children afresh, so view must be
 * a group.
 */
package views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The views below [view], as a sequence (androidx.core's ViewGroup.children); [kind] 2 is its children. */
class ChildrenSource(val view: View, val kind: Int) : Sequence<View> {
    override fun iterator(): Iterator<View> = (view as ViewGroup).children.iterator()
}
