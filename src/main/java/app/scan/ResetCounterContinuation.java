/*
 * A coroutine body that sets the counter preference in the fragment's AppPreferences to 0. create
 * makes a new instance for the same fragment under the given completion, and invoke runs it at
 * once. invokeSuspend rethrows a failed result, then writes 0 through the counter delegate without
 * suspending.
 */
package app.scan;

import app.prefs.AppPreferences;
import com.elnetra.featuremain.ui.MainFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class ResetCounterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainFragment fragment;

    public ResetCounterContinuation(MainFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ResetCounterContinuation lambda = new ResetCounterContinuation(fragment, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Unlike the emit bodies, scope is passed on without a cast, and create ignores it.
        return ((ResetCounterContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AppPreferences appPreferences = fragment.getAppPreferences();
        // Index 1 is also the property that ToggleCounterContinuation passes for counter, so both
        // must change together if the order of the properties changes.
        KProperty property = AppPreferences.properties[1];
        Integer zero = 0;
        appPreferences.counter.setValue(appPreferences, property, zero);
        return Unit.INSTANCE;
    }
}
