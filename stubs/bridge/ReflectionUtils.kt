// Stands in for the call step of facebook-core's billing bridge; hands on to its
// InAppPurchaseUtils.invokeMethod.
package bridge

import com.facebook.appevents.iap.InAppPurchaseUtils
import java.lang.reflect.Method

object ReflectionUtils {
    /** Calls [method] of [owner] on [instance] (null for a static method) with [args]. */
    @JvmStatic
    fun invoke(owner: Class<*>, method: Method, instance: Any?, vararg args: Any?): Any? =
        InAppPurchaseUtils.invokeMethod(owner, method, instance, *args)
}
