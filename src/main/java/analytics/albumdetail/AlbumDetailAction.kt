/*
 * A function object that runs one of several fragment actions, picked by a fixed index: it opens
 * the sort, date, size or duration filter dialog, goes back, or gives a grid column count. Each
 * dialog starts with the album detail view model's current value, gets a callback tied to the
 * owner fragment, and is shown in the fragment's child fragment manager. The return type is Any
 * because one branch returns an Int and the rest return Unit.
 */
package analytics.albumdetail

import callbacks.DialogApplyCallback
import callbacks.DialogSelectionCallback
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import app.dialogs.FilterDateDialog
import app.dialogs.FilterDurationDialog
import app.dialogs.SizeDialog
import app.dialogs.SortItemDialog
import featuremain.R

/**
 * The index is fixed when the object is built, and any value outside 0 to 4 opens the duration
 * dialog.
 */
class AlbumDetailAction(
    private val owner: AnalyticAlbumDetailFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Each index stands for one of the fragment's click or lazy callbacks.
        return when (index) {
            0 -> {
                val dialogSort = SortItemDialog()
                // Setting the current sort option first makes the dialog open with the active
                // choice already selected.
                dialogSort.selectedSort = owner.albumDetailViewModel.sortOption
                dialogSort.binder = DialogSelectionCallback(8, owner, dialogSort)
                dialogSort.show(owner.childFragmentManager, "")
                Unit
            }

            1 -> {
                when (owner.fileType) {
                    // This branch returns an Int column count and not Unit, and file types other
                    // than photo and video get a single column.
                    PhotoType -> owner.resources.getInteger(R.integer.photo_grid_columns)
                    VideoType -> owner.resources.getInteger(R.integer.video_grid_columns)
                    else -> 1
                }
            }

            2 -> {
                owner.onBackPressed()
                Unit
            }

            3 -> {
                val dialogDateSelection = FilterDateDialog()
                dialogDateSelection.selectedOption = owner.albumDetailViewModel.dateFilter
                dialogDateSelection.startDate = owner.albumDetailViewModel.startDate
                dialogDateSelection.endDate = owner.albumDetailViewModel.endDate
                // The editable dates and the saved dates both start from the same view model start
                // and end values.
                dialogDateSelection.savedStartDate = owner.albumDetailViewModel.startDate
                dialogDateSelection.savedEndDate = owner.albumDetailViewModel.endDate
                dialogDateSelection.onApply = DialogApplyCallback(owner, dialogDateSelection, 2)
                dialogDateSelection.show(owner.childFragmentManager, "")
                Unit
            }

            4 -> {
                val dialogSize = SizeDialog()
                dialogSize.selectedSize = owner.albumDetailViewModel.sizeFilter
                dialogSize.onSizeSelected = DialogSelectionCallback(9, owner, dialogSize)
                dialogSize.show(owner.childFragmentManager, "")
                Unit
            }

            else -> {
                // This branch catches every index other than 0 to 4, negative ones included.
                val dialogDuration = FilterDurationDialog()
                dialogDuration.selectedDuration = owner.albumDetailViewModel.durationFilter
                dialogDuration.onDurationSelected = DialogSelectionCallback(10, owner, dialogDuration)
                dialogDuration.show(owner.childFragmentManager, "")
                Unit
            }
        }
    }
}
