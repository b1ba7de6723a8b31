/*
 * Bundles annotations, a Kotlin type and default Java type qualifiers by element type into one
 * object, with all three fields public, final and set once by the constructor.
 */
package app.type.qualifiers;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TypeEnhancementContext {
    public final Annotations annotations;
    public final KotlinType typeInfo;
    public final JavaTypeQualifiersByElementType defaults;

    public TypeEnhancementContext(Annotations annotations, KotlinType typeInfo, JavaTypeQualifiersByElementType defaults) {
        this.annotations = annotations;
        this.typeInfo = typeInfo;
        this.defaults = defaults;
    }
}
