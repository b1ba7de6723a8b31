package features

/**
 * The app's default feature switches (five on/off switches, a duration, three more switches), as
 * [app.config.AppConfig.defaultSettings] builds them. Nothing reads them back yet, so the values
 * are only taken in.
 */
@Suppress("UNUSED_PARAMETER")
class FeatureFlags(
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean,
    fifth: Boolean,
    duration: Long,
    sixth: Boolean,
    seventh: Boolean,
    eighth: Boolean,
)
