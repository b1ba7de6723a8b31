// The names this package's importers use for classes that stand elsewhere.
package playback

/**
 * Short names for media3 types; each alias is the media3 type itself, not a wrapper.
 */
typealias MediaDetails = androidx.media3.common.MediaMetadata
typealias PlaybackSettings = androidx.media3.common.PlaybackParameters
typealias PlayerListener = androidx.media3.common.Player.Listener
typealias TrackGroup = androidx.media3.common.TrackGroup
typealias TrackSet = androidx.media3.common.Tracks
/** Told when an audio track was released (media3's AudioSink.Listener). */
typealias ReleaseListener = androidx.media3.exoplayer.audio.AudioSink.Listener
