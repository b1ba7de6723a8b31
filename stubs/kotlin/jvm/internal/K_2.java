// Stand-in for kotlin-stdlib's kotlin.jvm.internal.ReflectionFactory under the renamed (R8) name the
// copied code calls: e is property1, b is getOrCreateKotlinClass.
package kotlin.jvm.internal;

import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

public class K_2 extends ReflectionFactory {
    public KProperty1 e(PropertyReference1 property) {
        return property1(property);
    }

    public KClass b(Class javaClass) {
        return getOrCreateKotlinClass(javaClass);
    }
}
