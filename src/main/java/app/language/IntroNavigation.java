package app.language;

import com.elnetra.featurefirst.language.LanguageActivity;

import app.remoteconfig.RemoteConfigRepositoryImpl;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import navigation.IntroNavigator;

/**
 * Decides the next screen: the intro (or main, with the intro off) when opened from splash or a
 * shortcut, otherwise just closes the language screen.
 */
public final class IntroNavigation implements Function1<Object, Unit> {
    public final LanguageActivity activity;

    public IntroNavigation(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        LanguageActivity languageActivity = this.activity;
        if (languageActivity.isOpenFromSplash() || languageActivity.hasShortcutTarget()) {
            RemoteConfigRepositoryImpl config = (RemoteConfigRepositoryImpl) languageActivity.getAdConfig();
            Lazy<Object> targetScreen = languageActivity.shortcutTargetScreen;
            // The intro version (or main, with the intro off) is picked by the one intro
            // navigation that every language screen goes through; the shortcut target goes along.
            IntroNavigator.INSTANCE.open(languageActivity, config.introConfig().getEnabled(),
                config.introConfig().getVersion(), (String) targetScreen.getValue());
        } else {
            languageActivity.finish();
        }
        return Unit.INSTANCE;
    }
}
