/*
 * Reaches the activity's generated AppComponentImpl and takes its singleton component. Each
 * activity field then gets a lazy wrapper around one singleton provider, so no service is created
 * until first use. Because this runs from the context-available callback, the fields are set
 * before the activity's own onCreate code reads them.
 */
package listener

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.ads.AdsManager
import app.ads.AppOpenAdManager
import app.analytics.AnalyticsManager
import app.concurrent.AppExecutors
import app.netmonitor.NetworkConnectionManager
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import com.elnetra.base.ui.BaseFeatureActivity
import dagger.Lazy
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.DoubleCheck
import injection.AppComponentImpl

/**
 * Injects a screen as soon as it has a context, before its onCreate: each Hilt activity base
 * registers one with its own [id] (0 intro, 1 intro v2, 2 intro v3, 3 language, 4 language v2,
 * 5 uninstall, 6 main). All of them are [BaseFeatureActivity] screens and take the same singletons.
 */
class ActivityInjectListener(
    private val activity: BaseFeatureActivity<*, *, *>,
    private val id: Int,
) : OnContextAvailableListener {

    @Suppress("UNCHECKED_CAST")
    override fun onContextAvailable(context: Context) {
        // Throws ClassCastException when the activity is not a generated component manager or its
        // component is not an AppComponentImpl.
        val component = (activity as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val singleton = component.singletonComponent
        // DoubleCheck.lazy keeps the result of the first get(), so each field yields one instance
        // for this activity; the casts only satisfy the field types.
        activity.prefsLazy = DoubleCheck.lazy(singleton.appPreferencesProvider) as Lazy<AppPreferences>
        activity.routerLazy = DoubleCheck.lazy(singleton.adsManagerProvider) as Lazy<AdsManager>
        activity.adLazy = DoubleCheck.lazy(singleton.analyticsManagerProvider) as Lazy<AnalyticsManager>
        activity.adConfigLazy = DoubleCheck.lazy(singleton.remoteConfigRepositoryProvider) as Lazy<RemoteConfigRepository>
        activity.windowInfoLazy = DoubleCheck.lazy(singleton.networkConnectionManagerProvider) as Lazy<NetworkConnectionManager>
        activity.remoteConfigLazy = DoubleCheck.lazy(singleton.appExecutorsProvider) as Lazy<AppExecutors>
        activity.interstitialLazy = DoubleCheck.lazy(singleton.appOpenAdManagerProvider) as Lazy<AppOpenAdManager>
    }
}
