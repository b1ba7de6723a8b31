package app.screens

import app.style.DialogStyle

/**
 * The child navigation of a host screen under the names its subclasses import; inside a host the
 * members [BaseScreenFragment.addChildFragment] and [BaseScreenFragment.replaceChildFragment] are
 * what run, and these hand on to them.
 */
fun BaseScreenFragment.addChildFragment(fragment: BaseChildFragment, transitStyle: DialogStyle? = null) =
    showChild(fragment, transitStyle, over = false)

/** See [addChildFragment]: adds [fragment] over the current child. */
fun BaseScreenFragment.replaceChildFragment(fragment: BaseChildFragment, transitStyle: DialogStyle? = null) =
    showChild(fragment, transitStyle, over = true)
