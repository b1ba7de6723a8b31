/*
 * Forwards each of three file-type choices from the fragment to the main view model as an
 * OpenSelectScan event carrying the matching type object.
 */
package app.scan

import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

class FileTypeActions : InjectableFragment() {

    override fun selectPhotoType() {
        mainViewModel.sendEvent(OpenSelectScan(PhotoType))
    }

    override fun selectVideoType() {
        mainViewModel.sendEvent(OpenSelectScan(VideoType))
    }

    override fun selectOtherType() {
        mainViewModel.sendEvent(OpenSelectScan(OtherType))
    }
}
