/*
 * Holds the modules used to build the singleton component; the int constructor only delegates to
 * the private empty one.
 */
package injection;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import modules.ModuleA;
import modules.ModuleB;

public final class Builder {
    public ModuleA moduleA;
    public ApplicationContextModule contextModule;
    public ModuleB moduleB;

    public Builder(int i) {
        this();
    }

    private Builder() {
    }
}
