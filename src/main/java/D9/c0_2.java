/*
 * Exposes Kotlin reflection's empty TypeAttributes once, in a static field that Java callers can
 * read directly.
 */
package D9;

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

/**
 * Kotlin reflection's empty set of type attributes (TypeAttributes.Empty), which its companion
 * keeps out of reach of Kotlin callers.
 */
public final class c0_2 {
    public static final TypeAttributes c = TypeAttributes.Companion.getEmpty();

    private c0_2() {
    }
}
