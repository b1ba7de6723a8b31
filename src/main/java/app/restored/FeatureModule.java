/*
 * Dagger module with a static provider that always supplies true; its private constructor blocks
 * instantiation.
 */
package app.restored;

import dagger.Module;
import dagger.Provides;

@Module
public final class FeatureModule {

    private FeatureModule() {
    }

    @Provides
    public static boolean provideEnabled() {
        return true;
    }
}
