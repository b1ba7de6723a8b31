// Stand-in for com.booking.perfsuite.startup.AppStartTimeProvider (Booking's perf-suite library,
// not served by the registry): the start time of the app's process on the uptime clock, in b.
package com.booking.perfsuite.startup;

import android.os.SystemClock;

public final class AppStartTimeProvider {
    /** Uptime when this class was first used, the nearest this stand-in gets to process start. */
    public static long b = SystemClock.uptimeMillis();

    private AppStartTimeProvider() {
    }
}
