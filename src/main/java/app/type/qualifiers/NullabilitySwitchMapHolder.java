/*
 * Maps Nullability ordinals to switch cases: NULLABLE to 1, NOT_NULL to 2, and FORCE_FLEXIBILITY
 * left at 0.
 */
package app.type.qualifiers;

public abstract class NullabilitySwitchMapHolder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Nullability.values().length];
        iArr[Nullability.NULLABLE.ordinal()] = 1;
        iArr[Nullability.NOT_NULL.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
