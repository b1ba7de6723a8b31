// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the measurement
// event listener that hands each logged event to the crash-reporting listener (message 3).
package connector;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ClxCallback implements AppMeasurementSdk.OnEventListener {
    public final ClxListenerHolder holder;

    public ClxCallback(ClxListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (holder.listener == null || origin == null) {
            return;
        }
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putLong("timestampInMillis", timestampInMillis);
        event.putBundle("params", params);
        holder.listener.onMessageTriggered(3, event);
    }
}
