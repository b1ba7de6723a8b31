package app.scan;

import app.state.FilesLoaded;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Publishes the captured list as FilesLoaded to audioState. It runs synchronously within a single
 * resume.
 */
public final class EmitHiddenContinuation extends SuspendLambda implements Function2 {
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
        return ((EmitHiddenContinuation) create((S9.A_2) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failed resume before the state write.
        ia.B_2.A(result);
        V9.X_2 audioState = viewModel.audioState;
        FilesLoaded filesLoaded = new FilesLoaded(items);
        audioState.getClass();
        audioState.k(null, filesLoaded);
        return Unit.INSTANCE;
    }
}
