/*
 * Holds the state of a suspended FileScanViewModel.scanSingleFile call: the receiver, file, file
 * type and mutex saved at suspension, plus the resumed value and a step label. invokeSuspend
 * records that value and calls scanSingleFile with this continuation, whose fields hold the saved
 * state.
 */
package app.scan;

import com.elnetra.featuremain.data.FileType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import java.io.File;

public final class MoveFileContinuation extends ContinuationImpl {
    public FileScanViewModel repository;
    public File file;
    public FileType fileType;
    public Mutex mutex;
    public Object result;
    public int label;

    public final FileScanViewModel owner;

    public MoveFileContinuation(FileScanViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // re-enter the suspending function with this continuation
        label |= 0x80000000;
        FileScanViewModel.Companion companion = FileScanViewModel.Companion;
        return owner.scanSingleFile(null, null, this);
    }
}
