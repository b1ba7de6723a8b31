/*
 * Runnable around a GraphRequest: kind 5 sends it through the conversions transformer, and every
 * other kind does nothing.
 */
package app.ads.nativeui

import com.facebook.GraphRequest
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests

// Deferred work on a graph request, selected by [kind]; run off the UI thread.
class RequestTask(val request: GraphRequest, val kind: Int) : Runnable {
    override fun run() {
        // Kinds other than 5 match no branch.
        when (kind) {
            // Kind 5: the app-event request is transformed and sent to the conversions endpoint.
            5 -> AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(request)
        }
    }
}
