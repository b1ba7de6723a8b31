// Stand-in for an internal of the Firebase Analytics connector that the build renamed: the checks an
// event passes before it is logged. The stand-in blocks no origin and accepts every event with a
// name.
package connector;

import android.os.Bundle;
import java.util.Collections;
import java.util.Set;

public final class EventValidator {
    public static final Set<String> blockedOrigins = Collections.emptySet();

    private EventValidator() {
    }

    public static boolean validateEvent(String eventName, Bundle bundle) {
        return eventName != null && !eventName.isEmpty();
    }

    public static boolean isAllowed(String origin, String eventName, Bundle bundle) {
        return true;
    }
}
