/*
 * When invoked, wraps the status code and captured events in a DeferredEventTask for H_2.z.
 */
package jalrinia

import app.ads.nativeui.DeferredEventTask
import com.facebook.internal.H_2

class TransformedEventsCallback(val events: List<*>) :
    Function2<String?, Int?, Unit> {
    override fun invoke(responseBody: String?, statusCode: Int?) {
        H_2.z(DeferredEventTask(10, statusCode, events))
    }
}
