/*
 * Keeps the state of a suspended FileScanViewModel.collectScreenshot call: the saved receiver,
 * file and mutex, the value it resumed with and a step label. On resume, invokeSuspend stores that
 * value and calls collectScreenshot again with this object, whose fields carry the saved state.
 */
package app.scan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import java.io.File;

public final class DeleteFileContinuation extends ContinuationImpl {
    public FileScanViewModel repository;
    public File file;
    public Mutex mutex;
    public Object result;
    public int label;

    public final FileScanViewModel owner;

    public DeleteFileContinuation(FileScanViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // re-enter the suspending function with this continuation
        label |= 0x80000000;
        FileScanViewModel.Companion companion = FileScanViewModel.Companion;
        return owner.collectScreenshot(null, this);
    }
}
