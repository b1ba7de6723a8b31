/*
 * Reads the remote list as a JSON array and treats a failed parse as an empty list. It returns
 * false only when an entry matches the device's country code, ignoring case. Example: a list of
 * "AA" and "bb" with country "BB" gives false.
 */
package device

import android.app.Activity
import app.params.AppParams
import com.elnetra.base.ui.BaseFeatureActivity
import extensions.ActivityExtensions
import org.json.JSONArray

/**
 * Whether ads may show on this device: not when its country is one of those that remote config
 * "config_countries_disable_ads" lists (country codes). An activity without the app's config, or
 * an unreadable list, allows them.
 */
fun Activity.canShowAds(): Boolean {
    val config = (this as? BaseFeatureActivity<*, *, *>)?.adConfig ?: return true
    val disabled = try {
        JSONArray(config.getString(AppParams.ConfigCountriesDisableAdsParam.key))
    } catch (e: Exception) {
        JSONArray()
    }
    val country = ActivityExtensions.getCountryCode(this)
    return (0 until disabled.length()).none { disabled.optString(it).equals(country, ignoreCase = true) }
}
