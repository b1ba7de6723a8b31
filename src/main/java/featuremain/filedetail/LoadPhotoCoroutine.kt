/*
 * Reads photo info for the path on the IO dispatcher through PhotoInfoReader. withContext then
 * resumes on the caller's context, which emits the result into the view model's photoState.
 */
package featuremain.filedetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPhotoCoroutine(
    private val viewModel: PhotoFingerprint,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val photo = withContext(Dispatchers.IO, PhotoInfoReader(path))
        viewModel.photoState.emit(photo)
    }
}
