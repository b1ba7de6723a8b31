package app.remoteconfig

import kotlinx.coroutines.flow.StateFlow

/**
 * The app's remote settings, read from Firebase Remote Config (with the defaults the app ships
 * until a fetch succeeds). The implementation is bound in the singleton component.
 */
interface RemoteConfigRepository {

    /**
     * How screens follow their lifecycle: with [ScreenConfig.enabled] on, they collect ad results
     * only while started and report leaving a screen from onStop; otherwise from creation, and
     * leaving from onDestroyView.
     */
    fun getConfig(): ScreenConfig

    /** The remote value of [key] as text (an AppParams key), or "" when it has none. */
    fun getString(key: String): String

    /** The app-wide switches ("config_app"): restart on return, releasing ads on stop, the crash handler. */
    fun appConfig(): ConfigApp

    /** The subscription product ids the paywall and billing offer. */
    val subscription: StateFlow<List<String>>
}
