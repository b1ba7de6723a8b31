// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the
// connector interface that routes events from named origins to the measurement SDK.
package analytics;

import android.os.Bundle;

public interface FiamEventHandler {
    void logEvent(String origin, String eventName, Bundle bundle);
}
