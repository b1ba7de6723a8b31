package app.ui.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import render.RenderView;

/**
 * Interface for managing video view surfaces, placeholders, and visibility.
 */
public interface VideoView extends RenderView {

    /**
     * Attaches a media target.
     *
     * @param target          Media object to render.
     * @param owner           Weak reference to the owner.
     * @param enableAutoStart Boolean option for the attachment.
     */
    void attachTarget(Object target, WeakReference owner, boolean enableAutoStart);

    /**
     * Sets the placeholder drawable.
     *
     * @param placeholder Drawable to show as placeholder.
     */
    void setPlaceholder(Drawable placeholder);

    /**
     * Gets the underlying Android {@link View} used for rendering the video.
     */
    View getSurfaceView();

    /**
     * Sets the visibility of the video view.
     *
     * @param visible true to show the view, false to hide it.
     */
    void setVisible(boolean visible);

    /**
     * Makes the video view visible.
     */
    void show();

    /**
     * Hides the video view.
     */
    void hide();
}
