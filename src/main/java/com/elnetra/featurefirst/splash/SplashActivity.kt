package com.elnetra.featurefirst.splash

import android.os.Bundle
import androidx.activity.viewModels
import app.ads.AdsManager
import app.analytics.AnalyticsManager
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.splash.SplashViewModel
import com.elnetra.featurefirst.databinding.ActivitySplashBinding
import dagger.Lazy
import javax.inject.Inject

/**
 * The launcher screen. Hilt_SplashActivity injects the singletons below before onCreate; each is
 * resolved on first use.
 */
class SplashActivity : Hilt_SplashActivity() {

    val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    val viewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var appPreferencesLazy: Lazy<AppPreferences>

    @Inject
    lateinit var adsManagerLazy: Lazy<AdsManager>

    @Inject
    lateinit var analyticsManagerLazy: Lazy<AnalyticsManager>

    @Inject
    lateinit var remoteConfigRepositoryLazy: Lazy<RemoteConfigRepository>

    val appPreferences: AppPreferences by lazy { appPreferencesLazy.get() }
    val adsManager: AdsManager by lazy { adsManagerLazy.get() }
    val analyticsManager: AnalyticsManager by lazy { analyticsManagerLazy.get() }
    val remoteConfigRepository: RemoteConfigRepository by lazy { remoteConfigRepositoryLazy.get() }

    /**
     * The screen a launcher shortcut asked for ("UNINSTALL", "RecoveryPhoto", ...); empty when the
     * app was opened from its icon.
     */
    val shortcutTargetScreen: String by lazy {
        intent.extras?.getString(KEY_SHORTCUT_TARGET_SCREEN, "") ?: ""
    }

    /** The first-open ad click is logged once per splash. */
    var isAdClickLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    companion object {
        const val KEY_SHORTCUT_TARGET_SCREEN = "KEY_SHORTCUT_TARGET_SCREEN"
    }
}
