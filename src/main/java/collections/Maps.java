/*
 * A static wrapper that forwards to Kotlin's MapsKt so Java code can size hash maps.
 */
package collections;

import kotlin.collections.MapsKt;

/**
 * Kotlin's map sizing under the name the app's copies of library code call.
 */
public final class Maps {
    /**
     * Private constructor, so the class is used only through its static method.
     */
    private Maps() {
    }

    /**
     * The initial capacity of a hash map meant to hold expectedSize entries (MapsKt.mapCapacity).
     */
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
