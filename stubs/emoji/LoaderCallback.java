// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the callback told how loading the emoji
// metadata went.
package emoji;

public abstract class LoaderCallback {
    public abstract void onLoaded(Object metadataRepo);

    public abstract void onFailed(Throwable throwable);
}
