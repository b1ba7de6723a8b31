/*
 * Empty class whose int constructor ignores its argument and calls the private one.
 */
package app.language;

public final class NonInstantiableHolder {
    public NonInstantiableHolder(int i) {
        this();
    }

    private NonInstantiableHolder() {
    }
}
