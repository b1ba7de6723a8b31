// What the restored file's detail screen reads from the file view model and the storage
// permission, under the names it uses.
package featuremain.detail

import app.scan.FileScanViewModel
import app.screen.DeletedFilesResource
import app.screens.FilterHost
import app.prefs.AppPreferences
import app.storage.permission.StoragePermissionManager
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge

/** Each file that a delete of the view model removed (its DeletedFilesResource results), one by one. */
@OptIn(ExperimentalCoroutinesApi::class)
internal val FileScanViewModel.deletedFile: Flow<ItemFile?>
    get() = merge(photoEvents, videoEvents)
        .filterIsInstance<DeletedFilesResource>()
        .flatMapConcat { result -> (result.data as? List<*>).orEmpty().filterIsInstance<ItemFile>().asFlow() }

/**
 * Attaches the storage permission flow to [fragment]: [onPermissionGranted] runs once access is
 * granted, [onPermissionDenied] when the user refused it for good.
 */
internal fun StoragePermissionManager.attach(
    fragment: FilterHost,
    appPreferences: AppPreferences,
    onPermissionGranted: (Boolean) -> Unit,
    onPermissionDenied: (Boolean) -> Unit,
): Unit = attach(fragment, appPreferences, onDoNotShowAgain = onPermissionDenied, onPermissionGranted = onPermissionGranted)

