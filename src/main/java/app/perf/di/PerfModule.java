package app.perf.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.inject.Provider;


import dagger.Provides;

import com.google.firebase.perf.config.ConfigResolver;

/**
 * Dagger module for Firebase Perf-related dependencies.
 */
public final class PerfModule {

    public final FirebaseApp logger;

    public final FirebaseInstallationsApi sessionCache;

    public final Provider appConfig;

    public final Provider deviceConfig;

    /**
     * Holds the instances passed in here and hands them out unchanged. Only the logger, remote
     * config and session manager come from process-wide singletons.
     */
    public PerfModule(FirebaseApp logger, FirebaseInstallationsApi sessionCache, Provider appConfig, Provider deviceConfig) {
        this.logger = logger;
        this.sessionCache = sessionCache;
        this.appConfig = appConfig;
        this.deviceConfig = deviceConfig;
    }

    /**
     * Provides the shared logger instance.
     */
    @Provides
    public ConfigResolver provideLogger() {
        // A new getInstance call on each provide, not a field of this module.
        return ConfigResolver.getInstance();
    }

    /**
     * Provides the log source.
     */
    @Provides
    public FirebaseApp provideLogSource() {
        return logger;
    }

    /**
     * Provides the session cache.
     */
    @Provides
    public FirebaseInstallationsApi provideSessionCache() {
        return sessionCache;
    }

    /**
     * Provides the app configuration.
     */
    @Provides
    public Provider provideAppConfig() {
        // appConfig and deviceConfig share the type Provider, so callers tell them apart
        // only by which provide method or provider index they use.
        return appConfig;
    }

    /**
     * Provides the Firebase Perf RemoteConfigManager singleton.
     */
    @Provides
    public RemoteConfigManager provideRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    /**
     * Provides the Firebase Perf SessionManager singleton.
     */
    @Provides
    public SessionManager provideSessionManager() {
        return SessionManager.getInstance();
    }

    /**
     * Provides the device configuration.
     */
    @Provides
    public Provider provideDeviceConfig() {
        return deviceConfig;
    }
}
