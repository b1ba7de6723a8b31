// Stands in for androidx.fragment's FragmentTransition (internal there, renamed): a tells the
// shared element callback of the fragment that enters that the shared elements' transition ended.
package androidx.fragment.app

import android.view.View
import androidx.collection.ArrayMap

object m0_2 {
    @JvmStatic
    fun a(inFragment: Fragment, outFragment: Fragment, isPop: Boolean, sharedElements: ArrayMap<String, View>) {
        val callback = (if (isPop) outFragment else inFragment).enterTransitionCallback ?: return
        callback.onSharedElementEnd(ArrayList(sharedElements.keys), ArrayList(sharedElements.values), null)
    }
}
