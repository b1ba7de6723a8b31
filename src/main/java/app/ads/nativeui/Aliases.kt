// The names this package's code uses for classes that stand elsewhere.
package app.ads.nativeui

/** A change of the surface that waits for the surface's sync group. */
typealias PendingAction = Runnable
