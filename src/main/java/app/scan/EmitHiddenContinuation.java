/*
 * A coroutine body that publishes its list to FileScanViewModel.audioState as FilesLoaded. The
 * list is captured at construction and passed by reference through create, which binds a new
 * instance to the completion. invoke casts its arguments and runs invokeSuspend on that instance
 * with Unit as the result.
 */
package app.scan;

import album.FilesLoaded;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;

public final class EmitHiddenContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileScanViewModel viewModel;
    public final ArrayList items;

    public EmitHiddenContinuation(FileScanViewModel viewModel, ArrayList items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ArrayList items = this.items;
        EmitHiddenContinuation lambda = new EmitHiddenContinuation(viewModel, items, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EmitHiddenContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception when the result carries one, which skips the emit.
        ResultKt.throwOnFailure(result);
        MutableStateFlow audioState = viewModel.audioState;
        FilesLoaded filesLoaded = new FilesLoaded(items);
        // Forces a NullPointerException on a null audioState before setValue is reached.
        audioState.getClass();
        audioState.setValue(filesLoaded);
        return Unit.INSTANCE;
    }
}
