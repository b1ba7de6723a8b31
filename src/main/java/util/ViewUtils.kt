/*
 * The property reads and writes app.ui.util's value directly, so both packages share one
 * last-click time, and gone simply forwards.
 */
package util

import android.view.View
import app.ui.util.gone as goneView

/** app.ui.util's time of the last accepted click, under the package ClickDispatcher reads it from. */
var lastClickTime: Long
    get() = app.ui.util.lastClickTime
    set(value) {
        app.ui.util.lastClickTime = value
    }

/** app.ui.util.gone under the package ClickDispatcher imports it from. */
fun View.gone() = goneView()
