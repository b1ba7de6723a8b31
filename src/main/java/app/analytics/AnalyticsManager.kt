package app.analytics

/**
 * Logs the app's analytics events (to Firebase Analytics) and fetches the remote settings of a
 * screen when it opens.
 */
interface AnalyticsManager {

    /** Logs [eventName]; String, Double and Long values of [params] go along as parameters. */
    fun logEvent(eventName: String, params: Map<String, Any> = emptyMap())

    /** Fetches the remote settings stored under [key] (a screen's key). */
    fun fetchConfig(key: String)
}
