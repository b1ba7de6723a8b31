/*
 * Maps each DialogStyle to the four slots of setCustomAnimations: enter, exit, pop-enter and
 * pop-exit. The when is exhaustive, so a new style does not compile until it gets a case here.
 */
package app.extensions

import androidx.fragment.app.FragmentTransaction
import app.style.DialogStyle

/**
 * Sets the enter, exit, pop-enter and pop-exit animations of this transaction for [style]: a
 * detail page slides in and back out, a modal screen fades in and out.
 */
fun FragmentTransaction.setAnimationByType(style: DialogStyle): FragmentTransaction = when (style) {
    // Call this before add or replace, because the animations only apply to operations added after
    // it. Popping slides the page out to the right while the screen below fades back in.
    DialogStyle.DETAIL -> setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.slide_out_right,
    )
    DialogStyle.MODAL -> setCustomAnimations(
        android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out,
    )
}
