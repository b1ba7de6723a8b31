package app.dalvolio

import app.prefs.AppPreferences
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.ui.BaseMainActivity
import android.content.Context
import app.ui.util.ActivityExtensions

/**
 * Remote flags deciding where the purchase screen may appear; every canShow check also requires
 * isEnabledFor to pass.
 */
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
     * True only when the home flag is set, isEnabledFor passes and BaseApp.isCrashReportingEnabled
     * is false.
     */
    fun canShowInHome(
        activity: BaseMainActivity,
        prefs: AppPreferences
    ): Boolean =
        isShowInHome && isEnabledFor(activity, prefs) && !BaseApp.isCrashReportingEnabled

    fun canShowWhenRecover(
        context: Context,
        prefs: AppPreferences
    ): Boolean =
        isShowWhenRecover && isEnabledFor(context, prefs) && !BaseApp.isProcessMainStartup

    fun canShowWhenScan(
        context: Context,
        prefs: AppPreferences
    ): Boolean =
        isShowWhenScan && isEnabledFor(context, prefs) && !BaseApp.isNetworkAvailable

    /**
     * All three must hold: the config flag, prefs.isEnable being false, and the device being
     * online per ActivityExtensions.isOnline.
     */
    fun isEnabledFor(
        context: Context,
        prefs: AppPreferences
    ): Boolean =
        isEnable && !prefs.isEnable && ActivityExtensions.isOnline(context)
}
