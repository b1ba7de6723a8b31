/*
 * Extension members that give public media3, AndroidX core and lifecycle APIs the short or
 * alternate names their callers use. Each forwards straight to the public member, with no logic of
 * its own.
 */
package app.ads.nativeui

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ContentInfoCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import com.elnetra.base.ui.BaseFeatureActivity
import imecontent.ContentSource

// The library members that this package's copied SDK code calls by their compiled (renamed) names,
// each pointed at the public member it stands for.

fun Player.Listener.onMediaDetailsChanged(details: MediaMetadata) = onMediaMetadataChanged(details)
/**
 * The Player.Listener names call the listener's own callbacks, so implementations receive the same
 * objects unchanged.
 */
fun Player.Listener.onPlaybackSettingsChanged(settings: PlaybackParameters) = onPlaybackParametersChanged(settings)
fun Player.Listener.onCaptionsChanged(captions: CueGroup) = onCues(captions)
fun Player.Listener.onTrackSetChanged(tracks: Tracks) = onTracksChanged(tracks)
val Player.mediaDetails: MediaMetadata get() = mediaMetadata
fun Player.currentTimeline(): androidx.media3.common.Timeline = currentTimeline

/** The format's sample MIME type. */
val Format.n: String? get() = sampleMimeType

/** The MIME type the codec handles. */
val MediaCodecInfo.b: String get() = mimeType

/** The codec supports the format's profile and level (and, with [d], what its function needs). */
fun MediaCodecInfo.c(format: Format, checkPerformance: Boolean): Boolean = isFormatFunctionallySupported(format)
/**
 * Gives the same answer as c for the format.
 */
fun MediaCodecInfo.d(format: Format): Boolean = isFormatFunctionallySupported(format)

/**
 * Adds the observer to this lifecycle.
 */
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

/** The insets' implementation: the insets themselves. */
val WindowInsetsCompat.a: WindowInsetsCompat get() = this
/**
 * f counts only visible bars, while g reports the insets of the mask's types even while they are
 * hidden.
 */
fun WindowInsetsCompat.f(typeMask: Int): Insets = getInsets(typeMask)
fun WindowInsetsCompat.g(typeMask: Int): Insets = getInsetsIgnoringVisibility(typeMask)

/** The builder's implementation: the builder itself. */
val WindowInsetsCompat.Builder.a: WindowInsetsCompat.Builder get() = this
/**
 * Returns the builder so calls can be chained, and b ends the chain with build.
 */
fun WindowInsetsCompat.Builder.c(typeMask: Int, insets: Insets): WindowInsetsCompat.Builder = setInsets(typeMask, insets)
fun WindowInsetsCompat.Builder.b(): WindowInsetsCompat = build()

/** The activity's own handling of the window insets. */
fun BaseFeatureActivity<*, *, *>.onWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
    applyWindowInsets(v, insets)

/** The committed content's implementation, read through its public members. */
val InputContentInfoCompat.impl: ContentSource
    get() = object : ContentSource {
        // Each read of impl makes a new wrapper, and its members read the compat object directly
        // each time.
        override fun getContentUri(): Uri = this@impl.contentUri
        override fun getDescription(): ClipDescription = this@impl.description
        override fun getLinkUri(): Uri? = this@impl.linkUri
        override fun unwrap(): Any? = this@impl.unwrap()
        override fun requestPermission() = this@impl.requestPermission()
    }

/** The content's clip and source, as the compat builder keeps them. */
var ContentInfoCompat.Builder.b: ClipData
    get() = build().clip
    set(value) { setClip(value) }
/**
 * Each get builds a new ContentInfoCompat from the builder and reads one field from it, and each
 * set calls the builder's setter.
 */
var ContentInfoCompat.Builder.c: Int
    get() = build().source
    set(value) { setSource(value) }

/** The object's code crashed before, so it is skipped. */
fun crashguard.CrashGuard.isCrashing(o: Any): Boolean = isDisabled(o)
