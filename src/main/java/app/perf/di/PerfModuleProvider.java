package app.perf.di;

import cache.SessionCache;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigProvider;

import core.LogSource;

import inject.Checks;
import inject.InstanceProvider;

import logging.PerfLogger;

/** Provides one of the {@link PerfModule} values, chosen by {@code index}. */
public final class PerfModuleProvider implements InstanceProvider {
    /**
     * 0 logger, 1 log source, 2 session cache, 3 app config, 4 remote config manager, 5 session
     * manager. Any other value, including negatives, yields the device config.
     */
    public final int index;
    public final PerfModule module;

    public PerfModuleProvider(final PerfModule module, final int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                final PerfLogger logger =
                        module.provideLogger();
                // Each branch rejects a null from the module here, so get never returns null.
                Checks.checkNotNull(logger);
                return logger;
            case 1:
                final LogSource configResolver =
                        module.provideLogSource();
                Checks.checkNotNull(configResolver);
                return configResolver;
            case 2:
                final SessionCache gaugeManager =
                        module.provideSessionCache();
                Checks.checkNotNull(gaugeManager);
                return gaugeManager;
            case 3:
                final ConfigProvider firebasePerformance =
                        module.provideAppConfig();
                Checks.checkNotNull(firebasePerformance);
                return firebasePerformance;
            case 4:
                final RemoteConfigManager remoteConfigManager =
                        module.provideRemoteConfigManager();
                Checks.checkNotNull(remoteConfigManager);
                return remoteConfigManager;
            case 5:
                final SessionManager sessionManager =
                        module.provideSessionManager();
                Checks.checkNotNull(sessionManager);
                return sessionManager;
            // This also covers index 6 and every out-of-range index, so a wrong index gives the
            // device config silently instead of failing.
            default:
                final ConfigProvider transportFactory =
                        module.provideDeviceConfig();
                Checks.checkNotNull(transportFactory);
                return transportFactory;
        }
    }
}
