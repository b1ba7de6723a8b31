// Names the screenshot remover's handlers use for the binding, the adapter, the view models and
// the files.
package app.pages

import android.app.Activity
import app.albumdetail.FileAdapter
import app.base.BaseViewHolder
import app.data.timestamp.Analytics
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.databinding.FragmentScreenshotRemoverBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import databinding.ItemAlbumDetailHeaderBinding
import extensions.hideLoading
import extensions.showLoading

/** The toolbar of the screen. */
val FragmentScreenshotRemoverBinding.toolbar
    get() = toolbarLayout

/** The list of screenshots. */
val FragmentScreenshotRemoverBinding.recyclerView
    get() = rvFile

/** The select-all toggle. */
val FragmentScreenshotRemoverBinding.btnSelectAll
    get() = tvSelectAll

/** The adapter's list differ: its currentList is the list shown. */
val FileAdapter.differ: FileAdapter
    get() = this

/** Whether anything is selected: the delete action follows it (firstStateFlow). */
fun FeatureMainViewModel.updateHasSelection(hasSelection: Boolean) = toggleFirstCheck(hasSelection)

/** The back action of the screen has run: the main screen pops it. */
fun FeatureMainViewModel.onBackAction() = onBackPressed()

/** The group a file is listed under (its header's key: the day label). */
fun ItemFile.albumId(): String = mimeType

/** The name of the group a file is listed under; a header's name is that key. */
fun ItemFile.albumName(): String = mimeType

/** The file's row id in the list. */
fun ItemFile.itemId(): Long = stableId()

/** Shows the loading overlay of [screen] over [activity]. */
fun Analytics.showLoading(activity: Activity, screen: Int) = activity.showLoading(screen)

/** Hides the loading overlay of [activity]. */
fun Analytics.hideLoading(activity: Activity) = activity.hideLoading()

/** Shows a header's selection on its row. */
fun FileAdapter.Companion.bindHeaderSelection(binding: ItemAlbumDetailHeaderBinding, header: ItemFile) =
    applyHeaderSelection(binding, header)

/** Shows a file's selection on its row. */
fun FileAdapter.Companion.bindItemSelection(item: ItemFile, holder: BaseViewHolder) =
    applyHolderSelection(item, holder)
