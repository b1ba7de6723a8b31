/*
 * Forwards statically to CrashShieldHandler. Note that a takes the object first but passes the
 * throwable first, matching handleThrowable's parameter order.
 */
package V3

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Facebook SDK's crash shield under the renamed name the app's copies of SDK code call: [b] says
 * whether an object's code crashed before, [a] reports a throwable caught in it
 * (CrashShieldHandler.isObjectCrashing, handleThrowable).
 */
object a_2 {
    @JvmStatic
    fun b(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun a(o: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, o)
}
