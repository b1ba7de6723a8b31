/*
 * A coroutine body that places a FilesLoaded built from its list into
 * FileScanViewModel.otherState. invoke calls create, which makes a new instance with the same view
 * model and list and the given completion. It then runs that instance's invokeSuspend with Unit;
 * the body finishes without suspending and returns Unit.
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

public final class EmitListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileScanViewModel viewModel;
    public final ArrayList items;

    public EmitListContinuation(FileScanViewModel viewModel, ArrayList items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmitListContinuation(viewModel, items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casting scope to CoroutineScope throws ClassCastException for any other argument, and
        // completion must be a Continuation.
        return ((EmitListContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FileScanViewModel viewModel = this.viewModel;
        FilesLoaded filesLoaded = new FilesLoaded(items);
        MutableStateFlow otherState = viewModel.otherState;
        // Null-checks otherState through getClass(), so a missing flow fails before setValue.
        otherState.getClass();
        otherState.setValue(filesLoaded);
        return Unit.INSTANCE;
    }
}
