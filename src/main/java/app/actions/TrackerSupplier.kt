package app.actions

import app.remoteconfig.AnalyticsRepository
import app.remoteconfig.RemoteConfigSupplier

/**
 * Supplies the object that [repository]'s screen fetches go to, by [kind] as RemoteConfigSupplier
 * numbers them: 3 is the app's Firebase Remote Config, set up with its settings and defaults.
 */
class TrackerSupplier(
    private val repository: AnalyticsRepository,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = RemoteConfigSupplier(kind).invoke()
}
