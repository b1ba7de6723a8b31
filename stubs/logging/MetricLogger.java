// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): its logger (AndroidLogger).
package logging;

public final class MetricLogger {
    public void debug(String message) {
    }
}
