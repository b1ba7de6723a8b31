/*
 * Lets an implementer write one method, i, and still install the result as a coroutine exception
 * handler; the context passed to handleException is dropped.
 */
package app.scan;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A coroutine exception handler under the short name its copies give the handling method:
 * {@link #i(Throwable)} receives every uncaught exception of the coroutine.
 */
public interface ErrorHandling extends CoroutineExceptionHandler {
    void i(Throwable exception);

    @Override
    default void handleException(CoroutineContext context, Throwable exception) {
        i(exception);
    }
}
