// Stand-in for an emoji-compat internal that the build renamed (its served version keeps it
// private): the emoji config built on a downloadable
// font, with its metadata loader.
package emoji;

public class FontConfig {
    public final MetadataLoader metadataLoader;

    public FontConfig(MetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
