package app.scan;

import app.screens.FilterHost;
import app.delegate.PreferenceDelegate;
import app.prefs.AppPreferences;
import com.elnetra.featuremain.ui.MainFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * When enabled is false, the stored counter is incremented. When it is true, the counter is reset
 * to zero.
 */
public final class ToggleCounterContinuation extends SuspendLambda implements Function2 {
    public final Boolean enabled;
    public final MainFragment fragment;

    public ToggleCounterContinuation(Boolean enabled, MainFragment fragment, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ToggleCounterContinuation lambda = new ToggleCounterContinuation(enabled, fragment, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ToggleCounterContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.B_2.A(result);
        // Auto-unboxes enabled, so a null Boolean throws NullPointerException here.
        boolean booleanValue = enabled;
        FilterHost filterHost = this.fragment;
        if (!booleanValue) {
            AppPreferences appPreferences = filterHost.getAppPreferences();
            F8.v_2[] properties = AppPreferences.properties;
            F8.v_2 property = properties[1];
            PreferenceDelegate counter = appPreferences.counter;
            // Example: a stored value of 4 becomes 5. The unbounded increment wraps to negative
            // after Integer.MAX_VALUE.
            int intValue = ((Number) counter.getValue(appPreferences, property)).intValue();
            counter.setValue(appPreferences, properties[1], intValue + 1);
            // Receives the value from before the increment, not the newly stored one.
            ia.B_2.e(intValue);
        } else {
            // Same reset as ResetCounterContinuation, using property index 1.
            AppPreferences appPreferences = filterHost.getAppPreferences();
            F8.v_2 property = AppPreferences.properties[1];
            Integer zero = 0;
            appPreferences.counter.setValue(appPreferences, property, zero);
        }
        return Unit.INSTANCE;
    }
}
