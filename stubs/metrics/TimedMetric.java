// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): the metric of one trace (TraceMetric).
package metrics;

public class TimedMetric {
}
