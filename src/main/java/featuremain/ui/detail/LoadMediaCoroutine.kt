/*
 * Coroutine body that reads media info for a path on the IO dispatcher, then emits the result into
 * the view model's fileSource flow.
 */
package featuremain.ui.detail

import files.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadMediaCoroutine(
    private val viewModel: FileDetailViewModel,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            FileUtils.readMediaInfo(path)
        }
        viewModel.fileSource.emit(result)
    }
}
