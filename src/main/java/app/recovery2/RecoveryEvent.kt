package app.recovery2

import app.event.UiEvent

/**
 * Events of the recovery host screen (scan, album, detail and restore flow); the data-carrying
 * ones stand beside this file.
 */
sealed class RecoveryEvent : UiEvent {

    /** Leave the recovery flow. */
    class Dismiss : RecoveryEvent()

    /** Storage access was denied: offer the app's system settings. */
    object ShowDeniedDialog : RecoveryEvent()

    /** Ask before cancelling a delete; [isInDetail] tells whether it came from the detail view. */
    data class ShowCancelDialog(val isInDetail: Boolean) : RecoveryEvent()
}
