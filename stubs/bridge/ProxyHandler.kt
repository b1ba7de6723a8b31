// Stands in for facebook-core's billing listener wrappers: the handler behind a billing listener
// built as a java.lang.reflect.Proxy for one [request] of [wrapper]. When the billing client
// answers, [completion] runs.
package bridge

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ProxyHandler(val wrapper: Any, val request: ProxyRequest, val completion: Runnable) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // equals, hashCode and toString answer for the handler itself.
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(args ?: emptyArray()))
        }
        // Any listener method runs this, with the billing answer unread, unlike facebook-core's
        // wrappers.
        completion.run()
        return null
    }
}
