// Stand-in for a Firebase Performance internal that the build renamed (firebase-perf is not served
// by any registry): one metric to send (PerfMetric) and its
// builder.
package metrics;

public class MetricRecord {
    public final GaugeData gauge;

    private MetricRecord(GaugeData gauge) {
        this.gauge = gauge;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private GaugeData gauge;

        public Builder setGauge(GaugeData gauge) {
            this.gauge = gauge;
            return this;
        }

        public MetricRecord build() {
            return new MetricRecord(gauge);
        }
    }
}
