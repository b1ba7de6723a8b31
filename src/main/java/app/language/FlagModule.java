/*
 * Dagger module whose only binding provides a boolean that is always true.
 */
package app.language;

import dagger.Module;
import dagger.Provides;

@Module
public final class FlagModule {
    private FlagModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
