/*
 * Receiver is a fun interface, so a lambda taking a code and a value can serve as one.
 */
package app.tasks

import java.io.Serializable

/** Hands a request's result ([Receiver.onResult]) to whoever waits for it. */
class ResultDispatcher(@JvmField val receiver: Receiver) {
    fun interface Receiver {
        fun onResult(code: Int, value: Serializable?)
    }
}
