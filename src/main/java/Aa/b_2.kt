package Aa

import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/** The WebView support library's boundary helpers (androidx.webkit's BoundaryInterfaceReflectionUtil). */
object b_2 {
    /** [handler] seen as the boundary interface [type]. */
    @JvmStatic
    fun <T : Any> a(type: Class<T>, handler: InvocationHandler?): T? = BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)
}
