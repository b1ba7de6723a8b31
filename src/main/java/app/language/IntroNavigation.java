package app.language;

import com.elnetra.featurefirst.intro.IntroActivity;
import com.elnetra.featurefirst.introv2.IntroV2Activity;
import com.elnetra.featurefirst.introv3.IntroV3Activity;
import com.elnetra.featurefirst.language.LanguageActivity;

import config.ConfigProvider;
import functions.Function1;
import navigation.SettingsNavigator;
import runtime.LazyValue;
import runtime.Unit;

/**
 * Decides the next screen: intro or privacy when opened from splash or a shortcut, otherwise just
 * closes the language screen.
 */
public final class IntroNavigation implements Function1 {
    public final LanguageActivity activity;

    public IntroNavigation(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LanguageActivity languageActivity = this.activity;
        if (languageActivity.isOpenFromSplash() || languageActivity.hasShortcutTarget()) {
            if (((ConfigProvider) languageActivity.getConfig()).getIntroConfig().enabled) {
                int i = ((ConfigProvider) languageActivity.getConfig()).getIntroConfig().version;
                LazyValue targetScreen = languageActivity.shortcutTargetScreen;
                // Intro versions 2 and 3 have their own screens; any other version falls back to
                // the first intro screen.
                if (i != 2) {
                    if (i != 3) {
                        IntroActivity.Companion.startFromShortcut(IntroActivity.COMPANION, languageActivity, (String) targetScreen.getValue());
                    } else {
                        IntroV3Activity.Companion.startFromShortcut(IntroV3Activity.COMPANION, languageActivity, (String) targetScreen.getValue());
                    }
                } else {
                    IntroV2Activity.Companion.startFromShortcut(IntroV2Activity.COMPANION, languageActivity, (String) targetScreen.getValue());
                }
            } else {
                // With intro disabled, the privacy screen opens next, still carrying the shortcut
                // target.
                SettingsNavigator.INSTANCE.startPrivacies(languageActivity, (String) languageActivity.shortcutTargetScreen.getValue());
            }
        } else {
            languageActivity.finish();
        }
        return Unit.INSTANCE;
    }
}
