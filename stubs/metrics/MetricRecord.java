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

        private RequestMetric requestMetric;
        private TimedMetric timedMetric;

        public Builder setRequestMetric(RequestMetric requestMetric) {
            this.requestMetric = requestMetric;
            return this;
        }

        public Builder setTimedMetric(TimedMetric timedMetric) {
            this.timedMetric = timedMetric;
            return this;
        }

        public Builder setGauge(GaugeData gauge) {
            this.gauge = gauge;
            return this;
        }

        /**
         * Only the gauge is kept here; unlike PerfMetric, the request and timed metrics set above
         * are dropped.
         */
        public MetricRecord build() {
            return new MetricRecord(gauge);
        }
    }
}
