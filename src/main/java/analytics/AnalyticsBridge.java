/*
 * Filters analytics events through EventValidator before forwarding them to an AppMeasurementSdk,
 * and attaches connector listeners for the origins "fiam" and "clx". Accepted listener holders go
 * into the handlers map keyed by origin, and later registrations for that origin check this map.
 */
package analytics;

import registration.RegistrationToken;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import connector.ClxCallback;
import connector.ClxListenerHolder;
import connector.EventValidator;
import connector.FiamListenerHolder;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsBridge implements FiamEventHandler {
    public final AppMeasurementSdk sdk;
    public final ConcurrentHashMap handlers;
    public static volatile AnalyticsBridge instance;

    public AnalyticsBridge(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        this.sdk = sdk;
        handlers = new ConcurrentHashMap<>();
    }

    public final void logEvent(String origin, String eventName, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Any one of these drops the event silently: a blocked origin, a name or bundle that fails
        // validation, or an origin not allowed to send this event.
        if (EventValidator.blockedOrigins.contains(origin) || !EventValidator.validateEvent(eventName, bundle) || !EventValidator.isAllowed(origin, eventName, bundle)) {
            return;
        }
        // This puts "_r" = 1 into the caller's own bundle when one was passed in, so the change is
        // still visible to the caller after the call.
        if ("clx".equals(origin) && "_ae".equals(eventName)) {
            bundle.putLong("_r", 1L);
        }
        this.sdk.logEvent(origin, eventName, bundle);
    }

    public final RegistrationToken registerListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener) {
        Preconditions.checkNotNull(listener);
        if (!EventValidator.blockedOrigins.contains(origin)) {
            // only one handler is kept per origin
            if (origin.isEmpty() || !handlers.containsKey(origin) || handlers.get(origin) == null) {
                AppMeasurementSdk appMeasurementSdk = this.sdk;
                Object handler;
                if ("fiam".equals(origin)) {
                    handler = new FiamListenerHolder(appMeasurementSdk, listener);
                } else if ("clx".equals(origin)) {
                    ClxListenerHolder clxListenerHolder = new ClxListenerHolder();
                    handler = clxListenerHolder;
                    clxListenerHolder.listener = listener;
                    appMeasurementSdk.registerOnMeasurementEventListener(new ClxCallback(clxListenerHolder));
                } else {
                    handler = null;
                }
                // A token comes back only for a new fiam or clx registration; blocked origins,
                // repeated origins and any other origin all return null.
                if (handler != null) {
                    handlers.put(origin, handler);
                    return new RegistrationToken();
                }
            }
        }
        return null;
    }
}
