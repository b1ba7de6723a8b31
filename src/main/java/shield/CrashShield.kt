package shield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The Facebook SDK's crash shield under the names the copied code calls. */
object CrashShield {
    /** Whether [owner] crashed before and is switched off. */
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    /** Records [e] thrown by [owner] and switches it off. */
    @JvmStatic
    fun handleThrowable(owner: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, owner)
}
