/*
 * Empty class whose int constructor ignores its argument and calls the private one.
 */
package app.language;

public final class NonInstantiableHolderAlt {
    public NonInstantiableHolderAlt(int i) {
        this();
    }

    private NonInstantiableHolderAlt() {
    }
}
