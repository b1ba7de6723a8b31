package app.splash

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.AnalyticsHost
import app.data.timestamp.Analytics
import app.ui.util.ActivityExtensions

internal suspend fun CheckConnectivityCoroutine(
    activity: SplashActivity,
    connectivityState: AnalyticsHost,
) {
    // The pause runs on IO, then the network check resumes in the caller's context.
    withContext(Dispatchers.IO) {
        Wait1700msCoroutine()
    }
    if (ActivityExtensions.isOnline(activity)) {
        // Network is back, so the retry is logged and remote config loading resumes.
        Analytics.logEvent(connectivityState.analytics.value, "splash_retry_turn_on")
        activity.fetchRemoteConfig()
    } else {
        // Emits true to the view model's flow before opening settings while offline.
        activity.viewModel.flowSource.emit(true)
        try {
            // Tạo một intent để mở cài đặt WiFi
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                // Android 10 and later use the in-app connectivity panel instead of full settings.
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            } else {
                Intent(Settings.ACTION_WIRELESS_SETTINGS)
            }

            // Bắt đầu hoạt động cài đặt WiFi
            activity.resultLauncher.launch(intent )
        } catch (e: Exception) {
            // Xử lý lỗi nếu không thể mở cài đặt WiFi
            activity.fetchRemoteConfig()
        }
    }
}
