// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the holder of the
// listener that crash reporting registers.
package connector;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class ClxListenerHolder {
    public AnalyticsConnector.AnalyticsConnectorListener listener;
}
