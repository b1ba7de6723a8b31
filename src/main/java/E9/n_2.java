/*
 * Singleton whose static field b holds one NewKotlinTypeCheckerImpl built from the default refiner
 * and the default preparator. f_2 reads b, and o_2 exposes the instance a.
 */
package E9;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public final class n_2 {
    public static final n_2 a = new n_2();
    public static final NewKotlinTypeCheckerImpl b =
            new NewKotlinTypeCheckerImpl(KotlinTypeRefiner.Default.INSTANCE, KotlinTypePreparator.Default.INSTANCE);

    private n_2() {
    }
}
