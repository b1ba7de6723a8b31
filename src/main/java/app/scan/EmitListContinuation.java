package app.scan;

import app.state.FilesLoaded;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Coroutine body that publishes the captured list as a FilesLoaded state. It never suspends, so it
 * runs start to finish in one invokeSuspend call.
 */
public final class EmitListContinuation extends SuspendLambda implements Function2 {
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
        return ((EmitListContinuation) create((S9.A_2) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, so a failed resume never reaches the
        // state update.
        ia.B_2.A(result);
        FileScanViewModel viewModel = this.viewModel;
        FilesLoaded filesLoaded = new FilesLoaded(items);
        V9.X_2 otherState = viewModel.otherState;
        otherState.getClass();
        // Writes to otherState. The sibling lambdas write to scanState, photoState and audioState,
        // so each one targets its own state holder.
        otherState.k(null, filesLoaded);
        return Unit.INSTANCE;
    }
}
