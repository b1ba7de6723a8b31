/*
 * Removes configured parameter names from an event's Bundle. loadRules rebuilds two rule sets from
 * the app settings, one for every event and one per event name. filterParams applies both when
 * enabled is true, then records what it removed in the same bundle. Both methods send failures to
 * CrashGuard, and filterParams removes nothing until loadRules has filled a rule.
 */
package app.eventfilter

import android.os.Bundle
import com.facebook.internal.H_2
import com.facebook.internal.p
import com.facebook.internal.u_2
import com.facebook.l_2
import crashguard.CrashGuard
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import org.json.JSONArray

/**
 * Filters event parameters based on server-side configuration rules.
 *
 * Rules are read from the fetched app settings of the current app id.
 * JSON format:
 * ```
 * [{"key":"_MTSDK_Default_","value":["param_a","param_b"]},
 *  {"key":"event_name","value":["param_c"]}]
 * ```
 * - "_MTSDK_Default_": params stripped from ALL events
 * - Other keys: params stripped from the matching event name only
 */
object EventParamFilter {

    /**
     * Read only by filterParams; loadRules does not set it, so rules can be loaded while filtering
     * stays off.
     */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var defaultKeys: HashSet<String> = HashSet()

    @JvmField
    var keyRules: HashMap<String, HashSet<String>> = HashMap()

    /** Reads the rules from the fetched app settings. */
    fun loadRules() {
        if (CrashGuard.isDisabled(this)) return
        try {
            val appId = l_2.b()
            // A null result returns before the reset below, so rules from an earlier load stay in
            // force.
            val appSettings = u_2.k(appId, false) ?: return

            try {
                // Rules are rebuilt on each call; if parsing throws partway, the silent catch
                // keeps only the entries read before the failure.
                defaultKeys = HashSet()
                keyRules = HashMap()

                val filterRules = appSettings.p
                if (filterRules != null && filterRules.length() != 0) {
                    val size = filterRules.length()
                    for (i in 0 until size) {
                        val rule = filterRules.getJSONObject(i)
                        if (rule.has("key") && rule.has("value")) {
                            val key = rule.getString("key")
                            val value = rule.getJSONArray("value")
                            if (value != null) {
                                // A null result skips the entry; a repeated key, the default one
                                // included, replaces the earlier set rather than merging with it.
                                val keys = H_2.d(value) ?: continue
                                if (key == "_MTSDK_Default_") {
                                    defaultKeys = keys
                                } else {
                                    keyRules[key] = keys
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }

    /**
     * Strips filtered params from the bundle and records their names under "_filteredKey".
     */
    @JvmStatic
    fun filterParams(bundle: Bundle?, eventName: String) {
        if (CrashGuard.isDisabled(EventParamFilter::class.java)) return
        try {
            if (!enabled || bundle == null) return
            // Nothing can match without default names or a rule for this event.
            if (defaultKeys.isEmpty() && !keyRules.containsKey(eventName)) return

            val filteredKeyArray = JSONArray()
            try {
                val eventSpecificKeys = keyRules[eventName]
                // Iterates a copy of the key set, since keys are removed from the bundle inside
                // the loop.
                val bundleKeys = ArrayList(bundle.keySet())
                for (key in bundleKeys) {
                    if (CrashGuard.isDisabled(this)) continue
                    try {
                        // Example: with defaultKeys {a}, keyRules purchase to {b}, bundle keys a,
                        // b, c and event purchase, a and b are removed, c stays, and _filteredKey
                        // holds a JSON array of a and b in bundle key order.
                        if (!(defaultKeys.contains(key) ||
                                (eventSpecificKeys != null && !eventSpecificKeys.isEmpty() && eventSpecificKeys.contains(key)))
                        ) {
                            continue
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(this, th)
                        continue
                    }
                    bundle.remove(key)
                    filteredKeyArray.put(key)
                }
            } catch (e: Exception) {
            }
            // Names removed before an exception are still recorded; when none were removed, no
            // _filteredKey is written.
            if (filteredKeyArray.length() > 0) {
                bundle.putString("_filteredKey", filteredKeyArray.toString())
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(EventParamFilter::class.java, th)
        }
    }
}
