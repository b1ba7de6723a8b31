// appcompat's menu classes under the renamed names the app's copies of appcompat code use.
package androidx.appcompat.view.menu

typealias l_2 = MenuBuilder

typealias n_2 = MenuItemImpl
