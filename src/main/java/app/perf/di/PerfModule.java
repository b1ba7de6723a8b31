package app.perf.di;

import cache.SessionCache;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigProvider;

import core.LogSource;

import dagger.Provides;

import logging.PerfLogger;

/**
 * Dagger module for Firebase Perf-related dependencies.
 */
public final class PerfModule {

    public final LogSource logger;

    public final SessionCache sessionCache;

    public final ConfigProvider appConfig;

    public final ConfigProvider deviceConfig;

    /**
     * Holds the instances passed in here and hands them out unchanged. Only the logger, remote
     * config and session manager come from process-wide singletons.
     */
    public PerfModule(LogSource logger, SessionCache sessionCache, ConfigProvider appConfig, ConfigProvider deviceConfig) {
        this.logger = logger;
        this.sessionCache = sessionCache;
        this.appConfig = appConfig;
        this.deviceConfig = deviceConfig;
    }

    /**
     * Provides the shared logger instance.
     */
    @Provides
    public PerfLogger provideLogger() {
        // A new getInstance call on each provide, not a field of this module.
        return PerfLogger.getInstance();
    }

    /**
     * Provides the log source.
     */
    @Provides
    public LogSource provideLogSource() {
        return logger;
    }

    /**
     * Provides the session cache.
     */
    @Provides
    public SessionCache provideSessionCache() {
        return sessionCache;
    }

    /**
     * Provides the app configuration.
     */
    @Provides
    public ConfigProvider provideAppConfig() {
        // appConfig and deviceConfig share the type ConfigProvider, so callers tell them apart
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
    public ConfigProvider provideDeviceConfig() {
        return deviceConfig;
    }
}
