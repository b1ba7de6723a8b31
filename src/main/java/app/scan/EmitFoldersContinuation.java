/*
 * A coroutine body that sets FileScanViewModel.photoState to a FilesLoaded wrapping the given
 * list. Each create call returns a new instance holding the same view model and list reference
 * under a new completion. invoke creates and runs it, and invokeSuspend finishes in one step
 * because nothing in it suspends.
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

public final class EmitFoldersContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileScanViewModel viewModel;
    public final ArrayList items;

    public EmitFoldersContinuation(FileScanViewModel viewModel, ArrayList items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ArrayList items = this.items;
        EmitFoldersContinuation lambda = new EmitFoldersContinuation(viewModel, items, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EmitFoldersContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // An incoming failure result is rethrown here, so nothing is emitted in that case.
        ResultKt.throwOnFailure(result);
        MutableStateFlow photoState = viewModel.photoState;
        FilesLoaded filesLoaded = new FilesLoaded(this.items);
        // Dereferences photoState so that a null flow throws NullPointerException before the
        // update.
        photoState.getClass();
        photoState.setValue(filesLoaded);
        return Unit.INSTANCE;
    }
}
