// Stands in for the call step of facebook-core's billing bridge; hands on to its
// InAppPurchaseUtils.invokeMethod.
package bridge

import com.facebook.appevents.iap.InAppPurchaseUtils
import java.lang.reflect.Method

object ProxyDispatch {
    /** Calls [method] of [owner] on [instance] with the query's [params] and [listener]. */
    @JvmStatic
    fun dispatch(owner: Class<*>, method: Method, instance: Any?, params: Any?, listener: Any): Any? =
        InAppPurchaseUtils.invokeMethod(owner, method, instance, params, listener)
}
