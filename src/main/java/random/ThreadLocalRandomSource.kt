/*
 * Gives PlatformRandom a separate java.util.Random for each thread, created on that thread's first
 * access.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : PlatformRandom() {
    val localRandom = RandomThreadLocal()

    override val impl: Random
        get() = localRandom.get()
}

class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
