// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): the transport that
// sends metrics (TransportManager). Nothing is sent here.
package transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import logging.MetricLogger;

public class MetricTransport {
    public static final MetricLogger logger = new MetricLogger();

    /** The one transport of the app. */
    public static final MetricTransport staticState = new MetricTransport();

    /** Logs the metric built by [builder] for the app in [appState]; the same as syncLog. */
    public void enqueue(metrics.MetricRecord.Builder builder, ApplicationProcessState appState) {
        syncLog(builder, appState);
    }

    public void syncLog(metrics.MetricRecord.Builder builder, ApplicationProcessState appState) {
    }
}
