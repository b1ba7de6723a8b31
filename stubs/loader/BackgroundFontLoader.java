// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the loader that fetches the
// default emoji config in the background.
package loader;

import android.content.Context;

public class BackgroundFontLoader {
    public final Context context;

    public BackgroundFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
