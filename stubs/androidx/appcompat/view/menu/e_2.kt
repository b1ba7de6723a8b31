// Stands in for appcompat's CascadingMenuPopup.CascadingMenuInfo (package-private there): one
// menu shown by a cascading popup.
package androidx.appcompat.view.menu

class e_2(@JvmField val b: l_2)
