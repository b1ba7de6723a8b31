// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the loader that reads the emoji
// metadata from a downloadable font. No font provider answers here, so loading fails.
package emoji;

import java.util.concurrent.Executor;

public class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void load(LoaderCallback callback) {
        callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
    }
}
