// Stands in for facebook-core's listener wrappers of its billing bridge: the handler behind a
// billing listener built as a java.lang.reflect.Proxy. When the billing client answers, the
// completion runs ([kind] 0: [payload] is the completion; 1: [payload] is an array that ends
// with it).
package bridge

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class CallbackProxy(val owner: Any, val payload: Any, val kind: Int) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        // equals, hashCode and toString answer for the handler itself.
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(args ?: emptyArray()))
        }
        // Every listener method runs the completion and its arguments go unread, unlike
        // facebook-core's wrappers.
        val completion = (if (kind == 0) payload else (payload as Array<*>).last()) as Runnable
        completion.run()
        return null
    }
}
