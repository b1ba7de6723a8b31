// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): the metric of one network request (NetworkRequestMetric).
package metrics;

public class RequestMetric {
}
