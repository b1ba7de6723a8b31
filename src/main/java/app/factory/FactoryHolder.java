/*
 * Stateless class; the int constructor discards its argument and calls the private one.
 */
package app.factory;

public final class FactoryHolder {
    public FactoryHolder(int marker) {
        this();
    }

    private FactoryHolder() {
        super();
    }
}
