/*
 * Coroutine body that stores the captured enabled flag into the outer view model's loading state,
 * then finishes with Unit without ever suspending.
 */
package app.restored;

import kotlinx.coroutines.CoroutineScope;

import ia.B_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import coroutines.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SetEnabledContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final RestoredHostViewModel outer;
    public final boolean enabled;

    public SetEnabledContinuation(RestoredHostViewModel outer, boolean enabled, Continuation completion) {
        // Arity 2 matches Function2's scope and continuation parameters.
        super(2, completion);
        this.outer = outer;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a new copy bound to the given completion; the scope value is not kept.
        return new SetEnabledContinuation(outer, enabled, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Builds that copy and runs it at once with Unit as the resume value.
        return ((SetEnabledContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B_2.A(value);
        this.outer.loadingState.k(null, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
