/*
 * Interface constant exposing the shared NewKotlinTypeCheckerImpl held in n_2.
 */
package E9;

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public interface f_2 {
    NewKotlinTypeCheckerImpl a = n_2.b;
}
