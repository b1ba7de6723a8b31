package app.type.qualifiers;

import androidx.datastore.preferences.protobuf.StringBuilderOutline;

import outline.Hashing;

/**
 * Immutable value holding the qualifiers attached to a Java type: nullability, mutability, a
 * definitely-not-null flag, and a flag marking the nullability qualifier as warning-level only.
 * Instances are compared, hashed and printed by all four fields, so two instances with equal
 * fields are equal and hash alike.
 */
public final class JavaTypeQualifiers {
    public static final QualifiersCompanion NONE = new QualifiersCompanion(0);
    /**
     * DEFAULT has no nullability and no mutability, with both flags false.
     */
    public static final JavaTypeQualifiers DEFAULT = new JavaTypeQualifiers(null, false);
    public final Nullability nullability;
    public final Mutability mutability;
    public final boolean definitelyNotNull;
    public final boolean isNullabilityQualifierForWarning;

    public JavaTypeQualifiers(Nullability nullability, Mutability mutability, boolean z, boolean z2) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.definitelyNotNull = z;
        this.isNullabilityQualifierForWarning = z2;
    }

    /**
     * Shorthand that leaves mutability null and the warning flag false.
     */
    public JavaTypeQualifiers(Nullability nullability, boolean z) {
        this(nullability, null, z, false);
    }

    public final boolean isDefinitelyNotNull() {
        return this.definitelyNotNull;
    }

    public final Nullability getNullability() {
        return this.nullability;
    }

    public final boolean isNullabilityQualifierForWarning() {
        return this.isNullabilityQualifierForWarning;
    }

    @Override
    public final boolean equals(Object obj) {
        JavaTypeQualifiers other;
        boolean z = true;
        if (this != obj) {
            if (!(obj instanceof JavaTypeQualifiers)) {
                return false;
            }
            other = (JavaTypeQualifiers) obj;
            // Enum fields are compared by identity, and null matches only null.
            if (this.nullability != other.nullability) {
                return false;
            }
            if (this.mutability != other.mutability) {
                return false;
            }
            if (this.definitelyNotNull != other.definitelyNotNull) {
                return false;
            }
            if (this.isNullabilityQualifierForWarning != other.isNullabilityQualifierForWarning) {
                return false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        Nullability nullability = this.nullability;
        int i = 0;
        int hashCode = (nullability != null ? nullability.hashCode() : 0) * 31;
        Mutability mutability = this.mutability;
        if (mutability != null) {
            i = mutability.hashCode();
        }
        // Null enum fields count as 0; with both null the running value is (0 * 31 + 0) * 31 = 0
        // before Hashing.hashBoolean mixes in definitelyNotNull and the warning flag's
        // Boolean.hashCode is added.
        return Boolean.hashCode(this.isNullabilityQualifierForWarning) + Hashing.hashBoolean((hashCode + i) * 31, 31, this.definitelyNotNull);
    }

    @Override
    public final String toString() {
        // Prints all four fields in declaration order, ending with the warning flag and a closing
        // parenthesis.
        StringBuilder sb = new StringBuilder("JavaTypeQualifiers(nullability=");
        sb.append(this.nullability);
        sb.append(", mutability=");
        sb.append(this.mutability);
        sb.append(", definitelyNotNull=");
        sb.append(this.definitelyNotNull);
        sb.append(", isNullabilityQualifierForWarning=");
        return StringBuilderOutline.appendBooleanAndChar(sb, this.isNullabilityQualifierForWarning, ')');
    }
}
