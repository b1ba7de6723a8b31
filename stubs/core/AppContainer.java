// Stand-in for an internal of Firebase Installations that the build renamed: FirebaseApp as the installation sees it:
// its context, and the check that it was not deleted.
package core;

import android.content.Context;

public class AppContainer {
    public final Context context;
    /**
     * Never set, so unlike FirebaseApp this never throws.
     */
    private boolean deleted;

    public AppContainer(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
