/*
 * Runs one of the language screen's callbacks, chosen by the id fixed at construction: reading the
 * layout from remote config, closing the screen, saving the chosen language through one of three
 * save paths, or starting ad work once the screen is ready. Each path works on the activity passed
 * in, and every id except 0 returns Unit. The save paths and the ad path read and write activity
 * state, such as the static openedBefore flag and the instance fields bannerShown and
 * preloadSuccessLogged.
 */
package app.language;

import com.elnetra.featurefirst.language.LanguageActivity;

import app.ads.manager.AdsManagerImpl;
import app.ads.AdLoadResult;
import app.ads.BannerAdLoaded;
import app.ads.NativeAdLoaded;
import app.data.timestamp.Analytics;
import androidx.lifecycle.LifecycleOwnerKt;
import app.remoteconfig.RemoteConfigRepositoryImpl;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LanguageAction implements Function0<Object> {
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
            case 0:
                // Id 0 returns the layout value itself, so its caller gets the configured layout
                // rather than Unit.
                return ((RemoteConfigRepositoryImpl) this.activity.getAdConfig()).getLanguageLayout();
            case 1:
                this.activity.finish();
                break;
            case 2:
                LanguageActivity languageActivity = this.activity;
                // First-open analytics fire only while openedBefore is false; cases 2 and 4 log
                // the primary click and case 3 the secondary, and all three then save the language
                // whatever the flag says.
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity.getAdRepository(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity.getAdRepository(), "first_open_2_language_save_primary_clicked");
                }
                languageActivity.saveLanguage();
                break;
            case 3:
                LanguageActivity languageActivity2 = this.activity;
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity2.getAdRepository(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity2.getAdRepository(), "first_open_2_language_save_secondary_clicked");
                }
                languageActivity2.saveLanguage();
                break;
            case 4:
                LanguageActivity languageActivity3 = this.activity;
                if (!LanguageActivity.openedBefore) {
                    Analytics.logEvent(languageActivity3.getAdRepository(), "first_open_2_language_save_clicked");
                    Analytics.logEvent(languageActivity3.getAdRepository(), "first_open_2_language_save_primary_clicked");
                }
                languageActivity3.saveLanguage();
                break;
            default:
                LanguageActivity languageActivity4 = this.activity;
                // The banner delay coroutine starts only when the screen config asks for a delayed
                // banner, while the ads restore coroutine below starts on every run of this path.
                if (languageActivity4.getScreenConfig().getDelayBanner()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(languageActivity4), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> BannerDelayCoroutineKt.bannerDelay(languageActivity4, continuation));
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(languageActivity4), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> AdsRestoreCoroutineKt.adsRestoreDelay(languageActivity4, continuation));
                languageActivity4.setAdsLoaded(true);
                // bannerShown keeps the anchored ad from loading twice if this action runs again,
                // and a hidden banner skips the whole block.
                if (!languageActivity4.getScreenConfig().getHideBanner() && !languageActivity4.bannerShown) {
                    AdLoadResult loadedAd = ((AdsManagerImpl) languageActivity4.getNavigator()).loadedAnchoredAd("change_language_2_anchored_bottom");
                    // Only a preloaded ad that is a banner or native result, and whose placement
                    // is enabled, goes on to be shown.
                    if (loadedAd != null && ((loadedAd instanceof BannerAdLoaded) || (loadedAd instanceof NativeAdLoaded))) {
                        if (((AdsManagerImpl) languageActivity4.getNavigator()).isPlaceEnabled("change_language_2_anchored_bottom")) {
                            // preloadSuccessLogged limits the preload success event to once per
                            // activity instance, and premium users never log it.
                            if (!languageActivity4.preloadSuccessLogged && !languageActivity4.getPrefs().isPremium()) {
                                languageActivity4.preloadSuccessLogged = true;
                                Analytics.logEvent(languageActivity4.getAdRepository(), "language_2_preload_success");
                            }
                            languageActivity4.bannerShown = true;
                            ((AdsManagerImpl) languageActivity4.getNavigator()).loadAnchoredAd(languageActivity4, "change_language_2_anchored_bottom", 0);
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
