/*
 * Single entry point that sets App's injected fields from the component implementing it.
 */
package injection;

import com.elnetra.android.App;

/**
 * Injects the application; the singleton component implements it.
 */
public interface AppInjector {
    void injectApp(App app);
}
