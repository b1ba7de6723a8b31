// Stands in for appcompat's cascading popup hover step (a renamed lambda of CascadingMenuPopup): the
// menu after the hovered one is closed, then the hovered item opens its sub-menu if it has one.
package androidx.appcompat.view.menu

class d_2(val listener: Any, val next: e_2?, val item: n_2, val menu: l_2, val kind: Int) : Runnable {
    override fun run() {
        // appcompat marks this close as immediate; this stub does not.
        next?.b?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 0)
        }
    }
}
