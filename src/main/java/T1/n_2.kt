/*
 * Wraps the boundary object held in a. Every call builds a fresh WebMessagePortImpl from a's
 * invocation handler and forwards to it. Because getInvocationHandler rejects anything else, a
 * must be set to a proxy instance before any call.
 */
package T1

import android.os.Handler
import android.webkit.WebMessagePort
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.internal.WebMessagePortImpl
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * A message port that the WebView support library handed over as a boundary object ([a]); each
 * call goes through androidx.webkit's WebMessagePortImpl for the object's handler.
 */
class n_2 : WebMessagePortCompat() {
    @JvmField
    var a: WebMessagePortBoundaryInterface? = null

    /**
     * This is a getter, not a stored field, so each access wraps the current a, and reassigning a
     * redirects later calls.
     */
    private val port: WebMessagePortImpl
        get() = WebMessagePortImpl(Proxy.getInvocationHandler(a))

    override fun postMessage(message: WebMessageCompat) = port.postMessage(message)

    override fun close() = port.close()

    override fun setWebMessageCallback(callback: WebMessageCallbackCompat) = port.setWebMessageCallback(callback)

    override fun setWebMessageCallback(handler: Handler?, callback: WebMessageCallbackCompat) =
        port.setWebMessageCallback(handler, callback)

    override fun getFrameworkPort(): WebMessagePort = port.frameworkPort

    /**
     * Returns the handler itself without going through the wrapper.
     */
    override fun getInvocationHandler(): InvocationHandler = Proxy.getInvocationHandler(a)
}
