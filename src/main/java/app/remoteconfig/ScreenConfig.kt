package app.remoteconfig

/** The remote flag that ties screens' collection and exit reporting to the started state. */
data class ScreenConfig(val enabled: Boolean)
