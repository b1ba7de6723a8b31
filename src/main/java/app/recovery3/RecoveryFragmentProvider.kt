/*
 * Returns one value from RecoveryAlbumFragment, chosen by kind: a string resource id, a screen
 * type, the parent fragment, the album state or the result of a back press. Kinds 0, 1, 2 and 6
 * pick by fileType, and any type other than PhotoType or VideoType falls to the Other variant.
 */
package app.recovery3

import app.screens.ScreenType
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

internal class RecoveryFragmentProvider(private val fragment: RecoveryAlbumFragment,
                                        private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return when (fragment.fileType) {
                    PhotoType -> R.string.r_photo_title
                    VideoType -> R.string.r_video_title
                    else -> R.string.r_other_title
                }
            }

            1 -> {
                return when (fragment.fileType) {
                    PhotoType -> R.string.r_scan_msg_no_photo
                    VideoType -> R.string.r_scan_msg_no_video
                    else -> R.string.r_scan_msg_no_other
                }
            }

            // Kind 2 returns the same resource ids as kind 1.
            2 -> {
                return when (fragment.fileType) {
                    PhotoType -> R.string.r_scan_msg_no_photo
                    VideoType -> R.string.r_scan_msg_no_video
                    else -> R.string.r_scan_msg_no_other
                }
            }

            // This kind performs the back press as a side effect, not just a lookup.
            3 -> return fragment.handleBackPress()
            // Kind 4 and every unknown kind both require a parent fragment, which throws
            // IllegalStateException when there is none.
            4 -> return fragment.requireParentFragment()
            5 -> return fragment.childViewModel.albumState
            6 -> {
                return when (fragment.fileType) {
                    PhotoType -> ScreenType.RecoveryAlbumPhoto
                    VideoType -> ScreenType.RecoveryAlbumVideo
                    else -> ScreenType.RecoveryAlbumOther
                }
            }

            else -> return fragment.requireParentFragment()
        }
    }
}
