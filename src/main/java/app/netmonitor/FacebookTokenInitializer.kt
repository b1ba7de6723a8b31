package app.netmonitor

import com.elnetra.base.BaseApp
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initFacebookToken(app: BaseApp) {
    withContext(Dispatchers.IO) {
        // An SDK that is already initialized skips the whole block; everything inside runs on
        // the IO dispatcher.
        if (!FacebookSdk.isInitialized()) {
            val applicationContext = app.applicationContext
            synchronized(FacebookSdk::class.java) {
                @Suppress("DEPRECATION")
                FacebookSdk.sdkInitialize(applicationContext)
            }
            AppEventsLogger.activateApp(app, null)
        }
    }
}
