/*
 * Keeps its members as Any in an ArrayList, so a callback of any type fits.
 */
package insetstracking

/** Callbacks registered together for an insets change. */
class InsetsCallbackGroup {
    @JvmField val members: MutableList<Any> = ArrayList()
}
