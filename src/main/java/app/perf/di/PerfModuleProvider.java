/*
 * Returns one PerfModule value per provider instance, picked by index: 0 ConfigResolver, 1
 * FirebaseApp, 2 FirebaseInstallationsApi, 3 the app-config Provider, 4 RemoteConfigManager, 5
 * SessionManager, and any other index the device-config Provider. Each get call asks the module
 * again. Indices 0, 4 and 5 return what getInstance gives, and the rest return objects passed to
 * the module's constructor.
 */
package app.perf.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.inject.Provider;


import dagger.internal.Preconditions;

import com.google.firebase.perf.config.ConfigResolver;

/** Provides one of the {@link PerfModule} values, chosen by {@code index}. */
public final class PerfModuleProvider implements javax.inject.Provider {
    public final int index;
    public final PerfModule module;

    public PerfModuleProvider(final PerfModule module, final int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Any index outside 0 to 5, negative ones included, falls to the device config; for
        // example, index 6 and index -1 both return provideDeviceConfig's value.
        switch (index) {
            case 0:
                final ConfigResolver logger =
                        module.provideLogger();
                // Throws NullPointerException when the value is null, so get never returns null.
                Preconditions.checkNotNullFromProvides(logger);
                return logger;
            case 1:
                final FirebaseApp configResolver =
                        module.provideLogSource();
                Preconditions.checkNotNullFromProvides(configResolver);
                return configResolver;
            case 2:
                final FirebaseInstallationsApi gaugeManager =
                        module.provideSessionCache();
                Preconditions.checkNotNullFromProvides(gaugeManager);
                return gaugeManager;
            case 3:
                // Index 3 and the default branch both yield a Provider, so a wrong index hands out
                // the other config without any cast failing.
                final Provider firebasePerformance =
                        module.provideAppConfig();
                Preconditions.checkNotNullFromProvides(firebasePerformance);
                return firebasePerformance;
            case 4:
                final RemoteConfigManager remoteConfigManager =
                        module.provideRemoteConfigManager();
                Preconditions.checkNotNullFromProvides(remoteConfigManager);
                return remoteConfigManager;
            case 5:
                final SessionManager sessionManager =
                        module.provideSessionManager();
                Preconditions.checkNotNullFromProvides(sessionManager);
                return sessionManager;
            default:
                final Provider transportFactory =
                        module.provideDeviceConfig();
                Preconditions.checkNotNullFromProvides(transportFactory);
                return transportFactory;
        }
    }
}
