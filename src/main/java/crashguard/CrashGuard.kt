/*
 * Both calls hand straight on to CrashShieldHandler; handleThrowable takes the object first but
 * passes the throwable first.
 */
package crashguard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The crash shield of the copied SDK code: an object whose code crashed before is skipped
 * ([isDisabled]), and a throwable caught in it is reported and marks it ([handleThrowable]).
 * Hands on to facebook-core's CrashShieldHandler.
 */
object CrashGuard {
    @JvmStatic
    fun isDisabled(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, o)
}
