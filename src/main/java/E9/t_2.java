/*
 * Immutable singly linked node that pairs a KotlinType with a reference to another node.
 */
package E9;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class t_2 {

    public final KotlinType a;
    public final t_2 b;

    public t_2(KotlinType value, t_2 next) {
        this.a = value;
        this.b = next;
    }
}
