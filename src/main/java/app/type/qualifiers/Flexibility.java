/*
 * Enum of three flexibility states: two flexible bounds and inflexible.
 */
package app.type.qualifiers;

public enum Flexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}
