// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// GaugeManager, which samples CPU and memory for a session. a() and d() are the shrunk names of
// its steps that sync and log the gauges of a session; no gauges are sampled here.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

public class GaugeManager {
    private static final GaugeManager instance = new GaugeManager();

    public static GaugeManager getInstance() {
        return instance;
    }

    public static void a(GaugeManager gaugeManager, String sessionId, ApplicationProcessState appState) {
    }

    public static void d(GaugeManager gaugeManager, String sessionId, ApplicationProcessState appState) {
    }
}
