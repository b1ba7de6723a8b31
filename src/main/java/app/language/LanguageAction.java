package app.language;

import com.elnetra.featurefirst.language.LanguageActivity;

import admanager.AdManager;
import app.ads.AdLoadResult;
import app.ads.BannerAdLoaded;
import app.ads.NativeAdLoaded;
import app.data.timestamp.Analytics;
import config.ConfigProvider;
import coroutines.CoroutineBuilders;
import functions.Function0;
import lifecycle.LifecycleScopes;
import runtime.Unit;

/**
 * One callback class serves several language-screen actions; the id given at construction picks
 * which branch invoke runs.
 */
public final class LanguageAction implements Function0 {
    public final int id;
    public final LanguageActivity activity;

    public LanguageAction(LanguageActivity languageActivity, int i) {
        this.id = i;
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        // The id selects which of the language screen's actions this callback runs.
        switch (id) {
            // Returns the configured layout instead of Unit, so callers using id 0 must expect
            // that value.
            case 0:
                return ((ConfigProvider) this.activity.getConfig()).getLanguageLayout();
            case 1:
                this.activity.finish();
                break;
            // Save clicks log first-open events only while openedBefore is false, then always save
            // the language; ids 2 and 4 log the primary event, id 3 the secondary.
            case 2:
                LanguageActivity languageActivity = this.activity;
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity.getAnalyticsLogger(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity.getAnalyticsLogger(), "first_open_2_language_save_primary_clicked");
                }
                languageActivity.saveLanguage();
                break;
            case 3:
                LanguageActivity languageActivity2 = this.activity;
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity2.getAnalyticsLogger(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity2.getAnalyticsLogger(), "first_open_2_language_save_secondary_clicked");
                }
                languageActivity2.saveLanguage();
                break;
            case 4:
                LanguageActivity languageActivity3 = this.activity;
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity3.getAnalyticsLogger(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity3.getAnalyticsLogger(), "first_open_2_language_save_primary_clicked");
                }
                languageActivity3.saveLanguage();
                break;
            // Any id other than 0 to 4 runs the ads-loaded path.
            default:
                LanguageActivity languageActivity4 = this.activity;
                if (languageActivity4.getScreenConfig().delayBanner) {
                    CoroutineBuilders.launch(LifecycleScopes.scopeOf(languageActivity4), null, new BannerDelayCoroutine(languageActivity4, null), 3);
                }
                Analytics.launchWithLifecycle(languageActivity4, new AdsRestoreCoroutine(languageActivity4, null));
                languageActivity4.setAdsLoaded(true);
                // bannerShown keeps the anchored banner from being shown twice; it is set only
                // once the ad is a banner or native ad and its placement is enabled.
                if (!languageActivity4.getScreenConfig().hideBanner && !languageActivity4.bannerShown) {
                    AdLoadResult loadedAd = Analytics.findLoadedAd(languageActivity4.getAdManager(), "change_language_2_anchored_bottom");
                    if (loadedAd != null && ((loadedAd instanceof BannerAdLoaded) || (loadedAd instanceof NativeAdLoaded))) {
                        if (((AdManager) languageActivity4.getAdManager()).getPlacement("change_language_2_anchored_bottom").isEnabled()) {
                            // The preload-success event is logged at most once per activity and
                            // never for premium users.
                            if (!languageActivity4.preloadSuccessLogged && !languageActivity4.getPremiumState().isPremium()) {
                                languageActivity4.preloadSuccessLogged = true;
                                Analytics.trackEvent(languageActivity4.getAnalyticsLogger(), "language_2_preload_success");
                            }
                            languageActivity4.bannerShown = true;
                            Analytics.showBanner(languageActivity4.getAdManager(), languageActivity4, "change_language_2_anchored_bottom", 0, 12);
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
