// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): one set of gauge samples (GaugeMetric).
package metrics;

public class GaugeData {
}
