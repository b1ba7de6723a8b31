package app.splash

/**
 * The screen the splash was opened for: the name a launcher shortcut gives ("RecoveryPhoto",
 * "UNINSTALL", ...), empty when the app was opened from its icon.
 */
class ScreenItem(val targetScreen: String)
