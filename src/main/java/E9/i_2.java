/*
 * Abstract holder of one static ModuleCapability constant named KotlinTypeRefiner.
 */
package E9;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;

public abstract class i_2 {
    public static final ModuleCapability a = new ModuleCapability("KotlinTypeRefiner");
}
