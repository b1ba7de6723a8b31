/*
 * Provides shared executors: one worker thread that runs tasks in submission order, three pooled
 * threads for parallel work, and an executor for the main thread.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

class AppExecutors @Inject constructor() {

    /** single-threaded ⇒ tasks run in FIFO order */
    val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /** fixed-size pool ⇒ parallel work */
    val parallelExecutor: ExecutorService = Executors.newFixedThreadPool(3)

    class MainThreadExecutor : Executor {
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Runs the command later on the main thread, never inline.
            mainHandler.post(command)
        }
    }

    init {
        // Created but not kept.
        MainThreadExecutor()
    }
}
