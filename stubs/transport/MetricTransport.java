// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): the transport that
// sends metrics (TransportManager). Nothing is sent here.
package transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import logging.MetricLogger;

public class MetricTransport {
    public static final MetricLogger logger = new MetricLogger();

    public void syncLog(metrics.MetricRecord.Builder builder, ApplicationProcessState appState) {
    }
}
