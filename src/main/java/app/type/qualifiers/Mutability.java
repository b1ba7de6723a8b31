/*
 * Enum of two mutability states: read-only and mutable.
 */
package app.type.qualifiers;

public enum Mutability {
    READ_ONLY,
    MUTABLE
}
