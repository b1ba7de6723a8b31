package app.restored

/**
 * Asks to delete the selected restored files; [inDetail] tells whether it came from the detail
 * screen, which picks the ad action shown after the confirmation.
 */
data class ControlsEvent(val inDetail: Boolean) : RestoredEvent(0)
