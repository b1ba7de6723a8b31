/*
 * Adapts a java.util.Random to Kotlin's Random by shifting its ints down.
 */
package random

import java.util.Random

/**
 * A kotlin.random.Random that draws every value from a java.util.Random supplied by the subclass.
 */
abstract class PlatformRandom : kotlin.random.Random() {
    abstract val impl: Random

    /**
     * For bitCount 8, ushr 24 keeps the top 8 bits and the mask is -1; at 0 the shift of 32 wraps
     * to no shift, so the 0 mask is what empties the result.
     */
    override fun nextBits(bitCount: Int): Int =
        // The upper bitCount bits of a full random int; none when bitCount is 0.
        (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
