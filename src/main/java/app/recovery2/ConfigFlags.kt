package app.recovery2

import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.ScreenConfig

/** The screens' config switches ([RemoteConfigRepository.getConfig]) as the recovery host reads them. */
internal fun RemoteConfigRepository.config(): ScreenConfig = getConfig()

/**
 * Whether the hidden album is titled "Hidden photos" rather than "Deleted photos": off, as the
 * album list titles it (RecoveryAlbumFragment builds its AlbumAdapter with showHidden off).
 */
internal val ScreenConfig.flag: Boolean
    get() = false
