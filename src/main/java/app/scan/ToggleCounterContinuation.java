/*
 * A coroutine body that changes the counter preference based on enabled: false adds one to the
 * stored count, and true resets it to 0. create and invoke bind a new instance with the same flag
 * and fragment to the completion and run it at once, and invokeSuspend never suspends.
 */
package app.scan;

import app.delegate.PreferenceDelegate;
import app.prefs.AppPreferences;
import app.screens.FilterHost;
import com.elnetra.featuremain.ui.MainFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class ToggleCounterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ResultKt.throwOnFailure(result);
        // Unboxes enabled, so a null Boolean throws NullPointerException here.
        boolean booleanValue = enabled;
        // The fragment is reached only as a FilterHost, for its getAppPreferences.
        FilterHost filterHost = this.fragment;
        if (!booleanValue) {
            AppPreferences appPreferences = filterHost.getAppPreferences();
            KProperty[] properties = AppPreferences.properties;
            KProperty property = properties[1];
            PreferenceDelegate counter = appPreferences.counter;
            // Reads the stored count through the delegate and writes it back plus one; for
            // example, 3 becomes 4, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
            int intValue = ((Number) counter.getValue(appPreferences, property)).intValue();
            counter.setValue(appPreferences, properties[1], intValue + 1);
            Boxing.boxInt(intValue);
        } else {
            // The same reset as ResetCounterContinuation, using properties[1] as the counter
            // property.
            AppPreferences appPreferences = filterHost.getAppPreferences();
            KProperty property = AppPreferences.properties[1];
            Integer zero = 0;
            appPreferences.counter.setValue(appPreferences, property, zero);
        }
        return Unit.INSTANCE;
    }
}
