package app.scan

import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

/**
 * Each selector opens the scan selection for its own file type.
 */
class FileTypeActions : InjectableFragment() {

    override fun selectPhotoType() {
        viewModel.send(PlanEvent.OpenSelectScan(PhotoType))
    }

    override fun selectVideoType() {
        viewModel.send(PlanEvent.OpenSelectScan(VideoType))
    }

    override fun selectOtherType() {
        viewModel.send(PlanEvent.OpenSelectScan(OtherType))
    }
}
