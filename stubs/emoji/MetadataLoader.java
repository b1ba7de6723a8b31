// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the loader of the emoji metadata.
package emoji;

public interface MetadataLoader {
    void load(LoaderCallback callback);
}
