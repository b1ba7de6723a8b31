package app.ads

/**
 * Where the user's consent to ads stands at start: asked for, its form loaded (on screen), or
 * dismissed (answered, or not needed); ads load once it is dismissed.
 */
sealed class AdEvent {
    data object Requested : AdEvent()
    data object Loaded : AdEvent()
    data object Dismissed : AdEvent()
}
