// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// SessionManager, the process-wide holder of the current session. d() is the shrunk name of the
// step that starts gauge collection for a new session; nothing is collected here.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private PerfSession perfSession;

    public static SessionManager getInstance() {
        return instance;
    }

    public final PerfSession perfSession() {
        return perfSession;
    }

    public static void d(SessionManager sessionManager, Context context, PerfSession perfSession) {
        sessionManager.perfSession = perfSession;
    }
}
