package app.ui.callback;

import player.VideoRenderer;

/**
 * Interface for media playback control and state access.
 */
public interface MediaPlayer {
    /**
     * Sets the playback source.
     */
    void setSource(boolean fromFile, String path);

    /**
     * Returns the associated video renderer.
     */
    VideoRenderer getRenderer();

    /**
     * Returns the view used for rendering video output.
     */
    VideoView getView();

    /**
     * Gets the current buffering percentage.
     */
    int getBufferedPercent();

    /**
     * Returns true if the player is currently playing.
     */
    boolean isPlaying();

    /**
     * Returns the current playback position.
     */
    long getPosition();

    /**
     * Returns the current playback state.
     */
    int getState();

    /**
     * Returns the timestamp corresponding to the current frame or position.
     */
    long getTimestamp();

    /**
     * Sets the listener receiving seek and progress events.
     */
    void setListener(SeekListener listener);

    /**
     * Sets the volume level.
     *
     * @param volume Volume amount.
     */
    boolean setVolume(float volume);

    /**
     * Returns true if playback is muted.
     */
    boolean isMuted();

    /**
     * Sets an event listener for playback callbacks.
     *
     * @param listener Listener to receive change callbacks.
     */
    boolean setEventListener(com.bykv.vk.openvk.YL.YL.YL.PoC.a_2 listener);

    /**
     * Returns the total duration of the media.
     */
    long getDuration();

    /**
     * Pauses playback.
     */
    void pausePlayback();

    /**
     * Stops playback.
     */
    void stopPlayback();

    /**
     * Seeks to the given position in the stream.
     */
    void seekTo(long positionMs);

    /**
     * Resets the playback state.
     */
    void reset();

    /**
     * Returns true if the player is ready to play.
     */
    boolean isReady();

    /**
     * Releases the resources used by the player.
     */
    void release();
}
