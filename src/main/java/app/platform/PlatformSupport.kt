/*
 * Looks up addSuppressed on Throwable by reflection and calls it on cause when found. When no such
 * method exists, firstOrNull gives null and nothing runs.
 */
package app.platform

/**
 * Platform-dependent helpers; subclasses pick the implementation that fits the running platform.
 */
open class PlatformSupport {
    /**
     * Records [exception] as suppressed by [cause] where the platform's Throwable supports it, and
     * does nothing where it does not.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
