/*
 * Each getter reads and parses its JSON from paramsHolder again on every call, so new values take
 * effect as soon as a fetch is activated. Only the subscription list is held: a StateFlow read at
 * construction and read again after each fetchRemoteConfig. jsonObject is the shared entry point,
 * turning blank or malformed values into an empty object so each model's fromJson supplies
 * defaults. The schedule set locally is kept in memory only.
 */
package app.remoteconfig

import android.content.Context
import android.util.Log
import app.analytics.AnalyticsManager
import app.params.AppParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import params.ParamsHolder

/**
 * The app's remote config: each value is read from Firebase Remote Config through [paramsHolder]
 * (the fetched value, else the default of res/xml/remote_config_defaults) and parsed into the
 * config model its callers use; a key whose value is missing or not JSON gives the model's own
 * defaults. Bound in the singleton component for RemoteConfigRepository (also named ConfigProvider
 * by its callers).
 */
class RemoteConfigRepositoryImpl(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val paramsHolder: ParamsHolder,
) : RemoteConfigRepository {

    /**
     * Filled at construction from whatever paramsHolder holds then, so collectors have a list
     * before any fetch ends.
     */
    private val _subscription = MutableStateFlow(readSubscriptionIds())

    /**
     * Exposed as the read-only type; only fetchRemoteConfig updates it.
     */
    override val subscription: StateFlow<List<String>> = _subscription

    /** The daily schedule the app set up for itself when remote config had none. */
    private var scheduledDefault: ConfigScheduleDaily? = null

    /**
     * Fetches the values from the server and makes them current; [onDone] runs on the main thread
     * once the fetch ended, whether or not it brought anything new.
     */
    fun fetchRemoteConfig(onDone: (Boolean) -> Unit) {
        paramsHolder.fetchAndActivate { success ->
            if (!success) Log.w("RemoteConfig", "fetch failed, the defaults stay in use")
            // Read again after a failure too; a StateFlow drops equal values, so collectors hear
            // only of a list that actually changed.
            _subscription.value = readSubscriptionIds()
            analyticsManager.logEvent(if (success) "remote_config_fetched" else "remote_config_fetch_failed")
            // onDone runs after the ids and the analytics event are updated, so a caller may read
            // subscription inside it.
            onDone(success)
        }
    }

    override fun getString(key: String): String = paramsHolder.getString(key)

    /**
     * appConfig parses "config_app" again on each call.
     */
    override fun getConfig(): ScreenConfig = ScreenConfig(appConfig.isScreenStartedOnly)

    /** "config_app". */
    val appConfig: ConfigApp get() = ConfigApp.fromJson(jsonObject(AppParams.ConfigAppParam.key))

    override fun appConfig(): ConfigApp = appConfig

    /** "config_screen_language". */
    val languageConfig: ConfigScreenLanguage
        get() = ConfigScreenLanguage.fromJson(jsonObject(AppParams.ConfigScreenLanguageParam.key))

    /** The layout the language screen opens with (from [languageConfig]). */
    fun getLanguageLayout(): Int = languageConfig.layoutType

    /** "config_screen_introduction". */
    fun introConfig(): ConfigScreenIntroduction =
        ConfigScreenIntroduction.fromJson(jsonObject(AppParams.ConfigScreenIntroductionParam.key))

    fun getIntroConfig(): ConfigScreenIntroduction = introConfig()

    /** The home screen's part of "config_app". */
    fun mainConfig(): ConfigScreenMain = ConfigScreenMain.from(this)

    /** "config_screen_splash". */
    val splashConfig: ConfigScreenSplash
        get() = ConfigScreenSplash.fromJson(jsonObject(AppParams.ConfigScreenSplashParam.key))

    /** Whether the EU consent form may be asked for at start ("config_eu_consent"). */
    val isEuConsentEnabled: Boolean
        get() = jsonObject(AppParams.ConfigEuConsentParam.key).optBoolean("enabled", true)

    /**
     * "config_schedule_daily", or the schedule set with [scheduleDaily] when remote config holds
     * none; null when there is neither.
     */
    val scheduleConfig: ConfigScheduleDaily?
        get() = ConfigScheduleDaily.fromJson(jsonObject(AppParams.ConfigScheduleDailyParam.key)) ?: scheduledDefault

    /** The schedule used when remote config has none. */
    fun defaultConfig(): ConfigScheduleDaily = ConfigScheduleDaily()

    /** Keeps [config] as the daily schedule while remote config has none, and returns it. */
    fun scheduleDaily(config: ConfigScheduleDaily): ConfigScheduleDaily {
        // Kept only in this instance's memory: it is lost when the process ends and never
        // overrides a schedule that remote config provides.
        scheduledDefault = config
        return config
    }

    /** The subscription products of "config_iap_v3" ("sku_list"), else the app's own ids. */
    @Suppress("UNCHECKED_CAST")
    private fun readSubscriptionIds(): List<String> {
        // optJSONArray gives null when "sku_list" is missing or is not an array.
        val list = jsonObject(AppParams.ConfigIapParam.key).optJSONArray("sku_list")
        if (list == null || list.length() == 0) return AppParams.SUBSCRIPTION_IDS as List<String>
        // Blank entries are dropped: ["a", "", "b"] gives [a, b]. An array of only blank strings
        // gives an empty list, not the built-in ids, because the emptiness check ran before the
        // filtering.
        return (0 until list.length()).mapNotNull { list.optString(it).takeIf(String::isNotBlank) }
    }

    private fun jsonObject(key: String): JSONObject = try {
        // A blank value becomes "{}", so a key with no value parses to an empty object without a
        // warning.
        JSONObject(getString(key).ifBlank { "{}" })
    } catch (e: Exception) {
        // Text that is not a JSON object, such as an array or plain words, is logged and treated
        // as empty, so the model defaults apply.
        Log.w("RemoteConfig", "$key is not a JSON object", e)
        JSONObject()
    }
}
