// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// PerfSession, one performance session.
package com.google.firebase.perf.session;

public class PerfSession {
    private final String sessionId;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId() {
        return sessionId;
    }
}
