// media3's classes under the renamed names the app's copies of media3 code use.
package source

/** Which period of a media source an event is about (media3's MediaSource.MediaPeriodId). */
typealias PeriodId = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** The data a media source loaded (media3's MediaLoadData). */
typealias EventInfo = androidx.media3.exoplayer.source.MediaLoadData
