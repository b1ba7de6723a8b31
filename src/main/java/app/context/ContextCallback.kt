/*
 * Holds a Context, but invoking it with any Context always throws RuntimeException.
 */
package app.context

import android.content.Context

class ContextCallback(val context: Context) : (Context) -> Any? {
    override fun invoke(it: Context): Any? {
        throw RuntimeException("Stub!")
    }
}
