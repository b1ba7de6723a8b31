// Stands in for appcompat's MenuItemHoverListener under its compiled member names: told when the
// pointer enters (d) or leaves (l) an item of a menu.
package androidx.appcompat.widget

import androidx.appcompat.view.menu.l_2
import androidx.appcompat.view.menu.n_2

interface y0_2 {
    fun d(menu: l_2, item: n_2)

    fun l(menu: l_2, item: n_2)
}
