package app.ui.callback;

import android.view.View;

/**
 * Binds a {@code View} to a {@link VideoView}.
 */
public interface ViewBinder {
    /**
     * Binds the provided {@code View} to the given {@link VideoView}.
     *
     * @param videoView The video view the {@code View} is bound to.
     * @param target    The {@code View} instance to bind.
     */
    void bindView(VideoView videoView, View target);
}
