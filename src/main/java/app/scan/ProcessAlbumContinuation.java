/*
 * Saves the state of a suspended FileScanViewModel.classifyFile call across suspension: the
 * receiver, file type, album type, file and mutex, plus the resumed value and a step label. When
 * resumed, invokeSuspend keeps the value and calls classifyFile again with this object, whose
 * fields hold the saved state.
 */
package app.scan;

import com.elnetra.featuremain.data.AlbumType;
import com.elnetra.featuremain.data.FileType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import java.io.File;

public final class ProcessAlbumContinuation extends ContinuationImpl {
    public FileScanViewModel repository;
    public FileType fileType;
    public AlbumType albumType;
    public File file;
    public Mutex mutex;
    public Object result;
    public int label;

    public final FileScanViewModel owner;

    public ProcessAlbumContinuation(FileScanViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // re-enter the suspending function with this continuation
        label |= 0x80000000;
        FileScanViewModel.Companion companion = FileScanViewModel.Companion;
        return owner.classifyFile(null, null, null, this);
    }
}
