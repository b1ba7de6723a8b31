package app.dispatch

import crashguard.CrashGuard
import androidx.media3.exoplayer.audio.AudioSink

// The library members that this package's copied SDK code calls by their compiled names (private
// lambdas of the SDKs, compiled as statics), each pointed at the public member it stands for.

/** The settings of a released audio track (media3's AudioSink.AudioTrackConfig). */
typealias AudioSession = AudioSink.AudioTrackConfig

/** A throwable caught in copied SDK code is reported and marks [o]. */
fun CrashGuard.handleError(o: Any, e: Throwable) = handleThrowable(o, e)
