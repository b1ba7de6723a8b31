// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// ConfigResolver, the process-wide resolver of its settings.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static volatile ConfigResolver instance;

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) {
            instance = new ConfigResolver();
        }
        return instance;
    }
}
