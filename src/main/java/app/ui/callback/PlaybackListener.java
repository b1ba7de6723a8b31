package app.ui.callback;

/**
 * Listener interface for receiving playback state and range updates.
 */
public interface PlaybackListener {
    /**
     * Called when playback starts.
     */
    void onStart();

    /**
     * Called when playback is stopped.
     */
    void onStop();

    /**
     * Called when playback is paused.
     */
    void onPause();

    /**
     * Called when playback is resumed.
     */
    void onResume();

    /**
     * Called when a new playback range is available.
     *
     * @param startMs Start of the range.
     * @param endMs   End of the range.
     */
    void onRange(long startMs, long endMs);
}
