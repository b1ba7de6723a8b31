// Stands in for androidx.core's DifferentialMotionFlingTarget under its compiled member names: a
// view that flings by motion-event velocity.
package androidx.core.view

interface i_2 {
    /** Starts a fling of [velocity]; false if none was started. */
    fun g(velocity: Float): Boolean

    /** The factor from scroll-axis values to pixels. */
    fun h(): Float

    /** Stops a running fling. */
    fun i()
}
