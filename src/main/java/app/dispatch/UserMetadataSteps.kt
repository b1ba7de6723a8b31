/*
 * Forwards a session start to the user metadata's public setNewSession with the session id.
 */
package app.dispatch

import com.google.firebase.crashlytics.internal.metadata.UserMetadata as Metadata

/** The user metadata's disk write when a session starts, public as setNewSession. */
object UserMetadataSteps {
    @Suppress("UNUSED_PARAMETER")
    fun c(
        metadata: Metadata?,
        sessionId: String,
        keys: Map<*, *>,
        rollouts: MutableList<com.google.firebase.crashlytics.internal.metadata.h_2>,
    ) {
        // A null metadata skips the call, so no session is recorded.
        metadata?.setNewSession(sessionId)
    }
}

/** The name the copied code calls the user metadata's private statics through. */
val UserMetadata: UserMetadataSteps get() = UserMetadataSteps
