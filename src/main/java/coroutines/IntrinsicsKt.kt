package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Creates a coroutine that runs this suspending function with [receiver] as its receiver and
 * reports its result to [completion]. The coroutine is not intercepted and does not start
 * until it is resumed.
 */
fun <T> (suspend Continuation<*>.() -> T).createUninterceptedCoroutine(
    receiver: Continuation<*>,
    completion: Continuation<T>
): Continuation<Unit> =
    createCoroutineUnintercepted(receiver, completion)

/**
 * Returns this continuation wrapped by the interceptor of its context, or this continuation
 * itself when there is nothing to intercept with.
 */
fun <T> Continuation<T>.interceptedContinuation(): Continuation<T> =
    intercepted()
