package app.ads.nativeui

import androidx.media3.common.Player

/** A part of the player that tells its listeners about [owner]'s state. */
class PlayerComponent(@JvmField val owner: Player)
