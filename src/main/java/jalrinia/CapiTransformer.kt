/*
 * Keeps the configured credentials, a list for transformed events and sets of response codes in a
 * single object. configure must run before credentials or transformedEvents are read, because both
 * are lateinit. sendRequest wraps a GraphRequest in a RequestTask and hands it to H_2.z.
 */
package jalrinia

import app.ads.nativeui.RequestTask
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.internal.H_2
import com.facebook.internal.Logger
import java.net.HttpURLConnection

object CapiTransformer {

    /**
     * Codes 200 and 202.
     */
    val successCodes = hashSetOf(
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_ACCEPTED,
    )

    /**
     * Codes 503, 504 and 429 are grouped as retryable.
     */
    val retryCodes =
        hashSetOf(
            HttpURLConnection.HTTP_UNAVAILABLE,
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
            429,
        )

    lateinit var credentials: JalriNiaCredentials
    lateinit var transformedEvents: MutableList<Any?>

    var eventCount = 0

    /**
     * Null datasetID or accessKey is logged as "null". Each call replaces the credentials and
     * starts a new empty list, dropping any events gathered before.
     */
    fun configure(datasetID: String?, url: String, accessKey: String?) {
        Logger.log(
            LoggingBehavior.APP_EVENTS,
            "CAPITransformerWebRequests",
            " \n\nJalrinia Configured: \n================\ndatasetID: %s\nurl: %s\n" + "accessKey: %s\n\n",
            datasetID.toString(),
            url,
            accessKey.toString(),
        )
        credentials = JalriNiaCredentials(datasetID, url, accessKey)
        transformedEvents = mutableListOf()
    }

    fun sendRequest(request: GraphRequest) {
        H_2.z(RequestTask(request, 5))
    }
}
