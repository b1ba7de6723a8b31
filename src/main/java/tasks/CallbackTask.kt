/*
 * A runnable carries a kind code and two untyped arguments, and run dispatches on that code. For
 * kind 8 it casts target and value to the listener and track config; any other kind does nothing.
 */
package tasks

import androidx.media3.exoplayer.audio.AudioSink

/**
 * A callback that the audio sink posts to its listener's handler, chosen by [kind] (8: the audio
 * track described by [value] was released). Other kinds are posted by code this build does not hold.
 */
class CallbackTask(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (target as AudioSink.Listener).onAudioTrackReleased(value as AudioSink.AudioTrackConfig)
        }
    }
}
