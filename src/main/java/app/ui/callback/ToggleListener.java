package app.ui.callback;

/**
 * Listener for toggling a boolean state back to the UI.
 */
public interface ToggleListener {
    /**
     * Called when a toggle state changes.
     *
     * @param enabled Whether the toggle is enabled.
     */
    void onToggle(boolean enabled);
}
