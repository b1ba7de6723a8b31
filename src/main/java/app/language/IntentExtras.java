/*
 * Reads one extra from the language activity's launching intent, chosen by id: 0 reads the splash
 * flag, 1 reads the shortcut target screen, and any other id reads the back-from-introduction
 * flag. A missing intent, a missing extras bundle or a missing key all read as null before the
 * type check.
 */
package app.language;

import android.content.Intent;
import android.os.BaseBundle;

import com.elnetra.featurefirst.language.LanguageActivity;

import kotlin.jvm.functions.Function0;

public final class IntentExtras implements Function0<Object> {
    public final int id;
    public final LanguageActivity activity;

    public IntentExtras(LanguageActivity languageActivity, int i) {
        this.id = i;
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                Intent intent3 = this.activity.getIntent();
                BaseBundle extras;
                Object obj5 = (intent3 == null || (extras = intent3.getExtras()) == null) ? null : extras.get("KEY_IS_OPEN_FROM_SPLASH");
                if (!(obj5 instanceof Boolean)) {
                    // A missing or non-Boolean splash extra falls back to true, so case 0 returns
                    // false only when the extra holds false.
                    obj5 = Boolean.TRUE;
                }
                if (obj5 != null) {
                    boolean booleanValue = ((Boolean) obj5).booleanValue();
                    return Boolean.valueOf(booleanValue);
                }
                throw new IllegalArgumentException("KEY_IS_OPEN_FROM_SPLASH");
            case 1:
                Intent intent = this.activity.getIntent();
                Object obj = null;
                BaseBundle extras2;
                Object obj2 = (intent == null || (extras2 = intent.getExtras()) == null) ? null : extras2.get("KEY_SHORTCUT_TARGET_SCREEN");
                if (obj2 instanceof String) {
                    obj = obj2;
                }
                // The shortcut target must be a String; a missing or differently typed value
                // throws IllegalArgumentException naming the key.
                if (obj == null) {
                    throw new IllegalArgumentException("KEY_SHORTCUT_TARGET_SCREEN");
                }
                return obj;
            default:
                Intent intent2 = this.activity.getIntent();
                BaseBundle extras3;
                Object obj3 = (intent2 == null || (extras3 = intent2.getExtras()) == null) ? null : extras3.get("KEY_BACK_FROM_INTRODUCTION");
                // Any id other than 0 or 1 lands here; the value must be a Boolean, otherwise
                // IllegalArgumentException naming the key is thrown.
                Object obj4 = obj3 instanceof Boolean ? obj3 : null;
                if (obj4 == null) {
                    throw new IllegalArgumentException("KEY_BACK_FROM_INTRODUCTION");
                }
                return obj4;
        }
    }
}
