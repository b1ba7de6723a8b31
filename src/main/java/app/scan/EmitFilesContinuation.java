/*
 * A coroutine body that publishes a list as the FileScanViewModel's scan state. create builds a
 * fresh instance with the same view model and list, bound to the given completion, and invoke runs
 * that instance at once. invokeSuspend then wraps the list in FilesUpdated and sets it on
 * scanState without suspending.
 */
package app.scan;

import app.state.FilesUpdated;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;

public final class EmitFilesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileScanViewModel viewModel;
    public final ArrayList items;

    public EmitFilesContinuation(FileScanViewModel viewModel, ArrayList items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ArrayList items = this.items;
        EmitFilesContinuation lambda = new EmitFilesContinuation(viewModel, items, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument must be a CoroutineScope, or the cast throws ClassCastException; the
        // completion becomes the new instance's parent.
        return ((EmitFilesContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow scanState = viewModel.scanState;
        FilesUpdated filesUpdated = new FilesUpdated(items);
        // getClass() makes a null scanState fail here with NullPointerException before setValue is
        // reached.
        scanState.getClass();
        scanState.setValue(filesUpdated);
        return Unit.INSTANCE;
    }
}
