package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * Both hooks do nothing here, so a subclass overrides only the ones it needs.
 */
public abstract class GlideAppModule extends GlideLibraryModule {
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing by default.
    }

    public void initialize() {
        // Do nothing by default.
    }
}
