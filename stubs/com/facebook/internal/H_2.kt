// Stands in for facebook-core's com.facebook.internal.Utility under the renamed name the app's
// copies of SDK code call (H_2.d, H_2.z); each member hands on to the real Utility.
package com.facebook.internal

import org.json.JSONArray

object H_2 {
    /** The strings of [jsonArray] as a set (Utility.convertJSONArrayToHashSet). */
    @JvmStatic
    fun d(jsonArray: JSONArray?): HashSet<String>? = Utility.convertJSONArrayToHashSet(jsonArray)

    /** Runs [runnable] off the main thread (Utility.runOnNonUiThread). */
    @JvmStatic
    fun z(runnable: Runnable?) = Utility.runOnNonUiThread(runnable)

    /** The app's name (Utility.getAppName). */
    @JvmStatic
    fun k(context: android.content.Context): String = Utility.getAppName(context)
}
