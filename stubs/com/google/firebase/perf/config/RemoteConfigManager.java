// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// RemoteConfigManager, the process-wide reader of its remote settings.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }
}
