package injection;

import D4.F0_2;
import D4.P_2;
import D4.s_2;

import components.FactoryInjectorArgs;

/**
 * Holds the singleton and activity-retained components so it can build the view model key map and
 * the factory arguments from them.
 */
public final class AppComponentImpl extends ComponentBase {
    public final AppComponentImpl appComponent;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Builds a new map on every call. The expected size of 21 must equal the number of entries
     * added below, and also the number of providers in ViewModelImpl.
     */
    public final g8.a_2.c_2 a() {
        s_2.b(21, "expectedSize");
        P_2.a_2 mapBuilder = new P_2.a_2(21);
        // keys are the view model class names used for lookup
        mapBuilder.b("r7.s", analytics.albumdetail.KeyModule.provide());
        mapBuilder.b("s7.o", app.detail.KeyModule.provide());
        mapBuilder.b("v7.o", featuremain.filedetail.KeyModule.provide());
        mapBuilder.b("t7.q", app.duplicate.KeyModule.provide());
        mapBuilder.b("x7.H", iap.KeyModule.provide());
        mapBuilder.b("c7.q", c7.KeyModule.provide());
        mapBuilder.b("d7.q", intro.KeyModule.provide());
        mapBuilder.b("b7.v", b7.KeyModule.provide());
        mapBuilder.b("e7.t", app.language.KeyModule.provide());
        // This entry is keyed by a fully qualified name, while every other key uses a short name.
        mapBuilder.b("com.elnetra.featuremain.ui.c", app.scan.FeatureMainKeyModule.provide());
        mapBuilder.b("A7.C", A7.KeyModule.provide());
        mapBuilder.b("B7.e", B7.KeyModule.provide());
        mapBuilder.b("y7.p", app.recovery2.KeyModule.provide());
        mapBuilder.b("F7.r", F7.KeyModule.provide());
        mapBuilder.b("E7.k", E7.KeyModule.provide());
        mapBuilder.b("I7.o", I7.KeyModule.provide());
        mapBuilder.b("H7.p", H7.KeyModule.provide());
        mapBuilder.b("g7.E", app.splash.KeyModule.provide());
        mapBuilder.b("p7.P", app.scan.KeyModule.provide());
        mapBuilder.b("h7.l", h7.KeyModule.provide());
        mapBuilder.b("M7.g", M7.KeyModule.provide());
        F0_2 keys = mapBuilder.a();
        k8.b_2 keyMap = new k8.b_2(keys);
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        // The first argument, 4, is passed on unchanged, and its meaning is not visible from this
        // code.
        FactoryInjectorArgs factoryInjectorArgs = new FactoryInjectorArgs(4, singletonComponent, activityRetainedComponent);
        return new g8.a_2.c_2(keyMap, factoryInjectorArgs);
    }

    public AppComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        // Self-reference stored so that this component can be passed around like the other
        // component fields.
        this.appComponent = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
