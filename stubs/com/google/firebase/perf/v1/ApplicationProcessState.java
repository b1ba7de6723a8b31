// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by any registry): 
// ApplicationProcessState, whether the app was in the foreground or background.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
