/*
 * Process-wide statics with no behaviour of their own. The executor starts null and the count
 * starts at 0, so the first release finds no executor.
 */
package app.dispatch;

import java.util.concurrent.ExecutorService;

/**
 * The shared state of the audio sink's asynchronous track releases (media3 keeps it in private
 * fields of DefaultAudioSink): the lock guarding it, the executor the releases run on and how many
 * releases are still pending. The executor is cleared once the last pending release finished, so
 * a later release starts a fresh one. Java, so that the executor can be cleared after its shutdown.
 */
public final class TrackPool {
    public static final Object releaseLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    /**
     * Private, so the class is never instantiated.
     */
    private TrackPool() {
    }
}
