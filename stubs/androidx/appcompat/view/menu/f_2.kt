// Stands in for appcompat's CascadingMenuPopup (package-private there): the handler that runs its
// sub-menu hover steps (f) and the menus it shows, outermost first (h).
package androidx.appcompat.view.menu

import android.os.Handler
import android.os.Looper

class f_2 {
    @JvmField
    val f = Handler(Looper.getMainLooper())

    @JvmField
    val h = ArrayList<e_2>()
}
