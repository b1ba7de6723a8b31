/*
 * Gathers the album-detail screen's user actions as lambda properties bound to one fragment. Each
 * lambda reads the fragment and its view models only when it is invoked, so it has to run while
 * the fragment is attached. The size, duration and sort lambdas follow one pattern: preset a
 * dialog from the album view model, write the user's choice back, then dismiss. Delete
 * confirmations are routed through onLaunchPermission.
 */
package app.albumdetail

import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

class AlbumDetailActions(
    private val fragment: RecoveryAlbumDetailFragment
) {
    /**
     * Any file type other than photo or video falls to the Other recovery screen, including one
     * this code does not know.
     */
    val onStartRecovery = {
        when (fragment.getFileType()) {
            PhotoType -> ScreenType.RecoveryAlbumDetailPhoto
            VideoType -> ScreenType.RecoveryAlbumDetailVideo
            else -> ScreenType.RecoveryAlbumDetailOther
        }
    }

    val onBack = {
        fragment.showBackConfirmation()
    }

    val onResumeScan = {
        fragment.requireParentFragment()
    }

    val onStopScan = {
        fragment.requireParentFragment()
    }

    /**
     * Photo and video read their own column-count resources; every other type gets 1, so other
     * files are laid out one per row.
     */
    val spanCountProvider = {
        if (fragment.getFileType() == PhotoType) {
            fragment.resources.getInteger(R.integer.photo_grid_columns)
        } else {
            if (fragment.getFileType() == VideoType) {
                fragment.resources.getInteger(R.integer.video_grid_columns)
            } else {
                1
            }
        }
    }

    /**
     * This is the action the delete dialog's onDelete runs (see onClickDelete), under a fixed ad
     * placement key.
     */
    val onLaunchPermission = {
        fragment.getAdsManager().showActionAd(fragment.requireActivity(), "action_delete")
    }

    /**
     * Both the editable dates and the saved dates start from the view model's current range, next
     * to its current filter option.
     */
    val onClickFilter = {
        FilterDateDialog().apply {
            selectedOption = fragment.getAlbumViewModel().filterType
            startDate = fragment.getAlbumViewModel().startDate
            endDate = fragment.getAlbumViewModel().endDate
            savedStartDate = fragment.getAlbumViewModel().startDate
            savedEndDate = fragment.getAlbumViewModel().endDate
        }.apply {
            // The chosen option is applied together with the dialog's startDate and endDate
            // as they stand when it is applied.
            onApply = {
                fragment.getAlbumViewModel().onTimeFilterChanged(it, startDate, endDate)
            }
            show(fragment.childFragmentManager, "")
        }
    }

    val onSizeFilter = {
        SizeDialog().apply {
            selectedMode = fragment.getAlbumViewModel().filterMode
        }.apply {
            // The mode is written to the view model before the dialog closes.
            onSelected = { mode ->
                fragment.getAlbumViewModel().applyFilterMode(mode)
                dismiss()
            }
            show(fragment.childFragmentManager, "")
        }
    }


    val onDurationFilter = {
        FilterDurationDialog().apply {
            selectedDuration = (fragment.getAlbumViewModel()).durationFilter
        }.apply {
            onDurationSelected = { duration ->
                fragment.getAlbumViewModel().applyDurationFilter(duration)
                dismiss()
            }
            show(fragment.childFragmentManager, "")
        }
    }

    val onSortClick = {
        SortItemDialog().apply {
            selectedSort = fragment.getAlbumViewModel().layout
        }.apply {
            binder = {
                fragment.getAlbumViewModel().changeLayout(it)
                dismiss()
            }
            show(fragment.childFragmentManager, "")
        }
    }

    /**
     * The filter view model is looked up again on every call.
     */
    val selectionStateProvider = {
        fragment.getFilterViewModel().selectionState
    }

    /**
     * Selected items are read when delete is tapped, and the dialog is opened with multi-select
     * on.
     */
    val onClickDelete = {
        val items = fragment.getFilterViewModel().selectedItems()
        SelectionDialog(fragment.requireContext()).apply {
            multiSelect = true
            this.items = items
            onDelete = { onLaunchPermission() }
        }.show()
    }
}
