// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the factory of the default emoji
// config. No font provider is installed here, so there is none.
package emoji;

import android.content.Context;

public final class DefaultConfigFactory {
    private DefaultConfigFactory() {
    }

    public static FontConfig create(Context context) {
        return null;
    }
}
