/*
 * One abstract method taking two TypeConstructor values and returning a boolean, so a lambda can
 * implement it.
 */
package E9;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface e_2 {
    boolean a(TypeConstructor first, TypeConstructor second);
}
