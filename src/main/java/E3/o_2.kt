/*
 * Builds an androidx.webkit peer for a boundary object when called. Only kind 2 is handled, and
 * any other kind throws IllegalArgumentException naming it.
 */
package E3

import androidx.webkit.internal.JavaScriptReplyProxyImpl
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/**
 * Creates the peer of a WebView boundary object, chosen by [kind] (2: the reply proxy of a
 * JavaScript message, androidx.webkit's JavaScriptReplyProxyImpl).
 */
class o_2(val boundary: Any, val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        // The cast throws ClassCastException unless boundary implements
        // JsReplyProxyBoundaryInterface.
        2 -> JavaScriptReplyProxyImpl(boundary as JsReplyProxyBoundaryInterface)
        else -> throw IllegalArgumentException("no peer of kind $kind")
    }
}
