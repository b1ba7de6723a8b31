/*
 * A coroutine context element whose i receives uncaught coroutine exceptions and does nothing, so
 * they are neither logged nor rethrown.
 */
package app.scan;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.AbstractCoroutineContextElement;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements ErrorHandling {
    @Override
    public final void i(Throwable exception) {
        // uncaught coroutine exceptions are ignored
    }

    public CoroutineErrorHandler(p8.l_2 key) {
        super(key);
    }
}
