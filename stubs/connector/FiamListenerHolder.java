// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the holder of the
// listener that in-app messaging registers.
package connector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class FiamListenerHolder {
    public final AppMeasurementSdk sdk;
    public final AnalyticsConnector.AnalyticsConnectorListener listener;

    public FiamListenerHolder(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}
