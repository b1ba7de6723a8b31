/*
 * Enum of three nullability states, including one forcing flexibility.
 */
package app.type.qualifiers;

public enum Nullability {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL
}
