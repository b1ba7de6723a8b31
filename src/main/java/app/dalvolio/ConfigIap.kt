/*
 * Holds the paywall settings parsed from remote config and decides, for each place, whether the
 * paywall may be shown. from turns the stored string into JSON and falls back to an empty object,
 * so every field takes its default. Each canShow method adds its own place flag and one BaseApp
 * flag to isEnabledFor.
 */
package app.dalvolio

import app.prefs.AppPreferences
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.ui.BaseMainActivity
import android.content.Context
import app.params.AppParams
import app.remoteconfig.RemoteConfigRepository
import org.json.JSONObject
import app.ui.util.ActivityExtensions

data class ConfigIap(
    val isEnable: Boolean,
    val isShowInHome: Boolean,
    val isShowWhenScan: Boolean,
    val isShowWhenRecover: Boolean,
    val isShowWhenRecoverSuccess: Boolean,
    val isShowWhenReOpenApp: Boolean,
    val timeWaitToShowCloseIcon: Long,
    val sku: String?,
    val skuList: List<String>
) {
    /**
     * True only when isShowInHome and isEnabledFor hold and BaseApp.isCrashReportingEnabled is
     * false; if any one fails, the home paywall stays hidden.
     */
    fun canShowInHome(
        activity: BaseMainActivity,
        prefs: AppPreferences
    ): Boolean =
        isShowInHome && isEnabledFor(activity, prefs) && !BaseApp.isCrashReportingEnabled

    /**
     * Same shape, gated on isShowWhenRecover and on BaseApp.isProcessMainStartup being false.
     */
    fun canShowWhenRecover(
        context: Context,
        prefs: AppPreferences
    ): Boolean =
        isShowWhenRecover && isEnabledFor(context, prefs) && !BaseApp.isProcessMainStartup

    /**
     * Gated on isShowWhenScan and on BaseApp.isNetworkAvailable being false.
     */
    fun canShowWhenScan(
        context: Context,
        preferences: AppPreferences
    ): Boolean =
        isShowWhenScan && isEnabledFor(context, preferences) && !BaseApp.isNetworkAvailable

    /**
     * Common gate for every canShow method: the remote flag is on, prefs.isEnable is false and the
     * device is online.
     */
    fun isEnabledFor(
        context: Context,
        prefs: AppPreferences
    ): Boolean =
        isEnable && !prefs.isEnable && ActivityExtensions.isOnline(context)

    /** The product the paywall sells: [sku], else the first of [skuList]. */
    val productId: String
        get() = sku?.takeIf { it.isNotBlank() } ?: skuList.firstOrNull().orEmpty()

    /** Whether the paywall is offered at all ([isEnable]). */
    val enabled: Boolean
        get() = isEnable

    companion object {
        /** The paywall's config as [repository] holds it ("config_iap_v3"). */
        fun from(repository: RemoteConfigRepository): ConfigIap = fromJson(
            try {
                // A blank string becomes "{}", so parsing still succeeds and every default
                // applies.
                JSONObject(repository.getString(AppParams.ConfigIapParam.key).ifBlank { "{}" })
            } catch (_: Exception) {
                // A malformed string also gives an empty object instead of throwing.
                JSONObject()
            },
            AppParams.weeklyRecoverySubs,
        )

        /**
         * Reads "config_iap_v3"; a missing key takes the app's default: every place on, the close
         * icon after 3 s, the weekly subscription ([defaultSkus] when it names no "sku_list").
         */
        fun fromJson(json: JSONObject, defaultSkus: List<String>): ConfigIap {
            val list = json.optJSONArray("sku_list")
            // A missing or empty sku_list uses defaultSkus; otherwise blank entries are dropped,
            // so ["", "a"] gives ["a"].
            val skus = if (list == null || list.length() == 0) defaultSkus
            else (0 until list.length()).map { list.optString(it) }.filter { it.isNotBlank() }
            // A blank or missing sku falls back to the first of skus, and stays null when skus is
            // empty.
            return ConfigIap(
                isEnable = json.optBoolean("is_enable", true),
                isShowInHome = json.optBoolean("is_show_in_home", true),
                isShowWhenScan = json.optBoolean("is_show_when_scan", true),
                isShowWhenRecover = json.optBoolean("is_show_when_recover", true),
                isShowWhenRecoverSuccess = json.optBoolean("is_show_when_recover_success", true),
                isShowWhenReOpenApp = json.optBoolean("is_show_when_reopen_app", true),
                timeWaitToShowCloseIcon = json.optLong("time_wait_to_show_close_icon", 3_000L),
                sku = json.optString("sku").takeIf { it.isNotBlank() } ?: skus.firstOrNull(),
                skuList = skus,
            )
        }
    }
}
