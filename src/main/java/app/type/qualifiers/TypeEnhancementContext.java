package app.type.qualifiers;

import annotations.Annotations;
import defaults.QualifierDefaults;
import typeinfo.TypeInfo;

/**
 * Groups annotations, type info and qualifier defaults in final fields; the constructor accepts
 * nulls without checking.
 */
public final class TypeEnhancementContext {
    public final Annotations annotations;
    public final TypeInfo typeInfo;
    public final QualifierDefaults defaults;

    public TypeEnhancementContext(Annotations annotations, TypeInfo typeInfo, QualifierDefaults defaults) {
        this.annotations = annotations;
        this.typeInfo = typeInfo;
        this.defaults = defaults;
    }
}
