package app.ui.callback;

/**
 * Listener for seek and playback progress events in the media player.
 */
public interface SeekListener {

    /**
     * Called on a seek event.
     */
    void onSeek(long position, int event);

    /**
     * Called when the playback range changes.
     */
    void onRangeChanged(long start, long end);

    /**
     * Called with the current playback progress.
     */
    void onProgress(long total, int percent);

    /**
     * Called when the player is reset.
     */
    void onReset();
}
