/*
 * Hilt builder for one fragment's component. fragment() must be called before build(), which
 * returns a ViewModelComponentBuilderImpl made from the singleton component and the activity's
 * AppComponentImpl.
 */
package injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one fragment instance from its activity's component.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final AppComponentImpl appComponent;
    public Fragment fragment;

    public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
        // A null fragment fails here at once with a NullPointerException.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException when fragment() was not called first.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ViewModelComponentBuilderImpl(singletonComponent, appComponent);
    }
}
