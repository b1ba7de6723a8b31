/*
 * Carries the state of a suspended FileScanViewModel.processFile call: the receiver, value, file
 * type, mutex and forceRefresh flag, along with the resumed result and a step label. invokeSuspend
 * saves the result and calls processFile again with this object, whose fields hold what the call
 * needs.
 */
package app.scan;

import com.elnetra.featuremain.data.FileType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ProcessFileTypeContinuation extends ContinuationImpl {
    public FileScanViewModel repository;
    public Object value;
    public FileType fileType;
    public Mutex mutex;
    public boolean forceRefresh;
    public Object result;
    public int label;

    public final FileScanViewModel owner;

    public ProcessFileTypeContinuation(FileScanViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // re-enter the suspending function with this continuation
        label |= 0x80000000;
        FileScanViewModel.Companion companion = FileScanViewModel.Companion;
        return owner.processFile(null, null, false, this);
    }
}
