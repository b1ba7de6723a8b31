package app.albumdetail

import analytics.albumdetail.AnalyticAlbumDetailFragment
import android.animation.ValueAnimator
import android.content.Context
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.OtherType
import app.dialogs.FilterDurationDialog
import app.dialogs.SizeDialog
import app.dialogs.SortItemDialog
import app.duplicate.DuplicateFilesFragment
import filters.DurationFilter
import filters.FilterMode
import model.SortType
import app.recovery2.RecoveryEvent
import app.recovery2.RecoveryHostFragment
import scan.OtherFileComparator
import app.pages.ScreenshotRemoverFragment
import strings.StringIds
import java.util.ArrayList

/**
 * Single-argument callback; [kind] selects which action runs on [target] and [host].
 */
class FilterSortHandler(
    val kind: Int,
    val target: Any,
    val host: Any,
) : (Any?) -> Any? {

    /**
     * Each branch casts p1, target and host to the types that its kind expects, so a caller that
     * pairs a kind with other types gets a ClassCastException. Kind 6 returns the album copy it
     * stored. Every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // The text for LessThan1M comes from this local variable. AllSize is the only size label
        // read from the dialog's string resources.
        var sizeLabel = "0 - 1 MB"
        // Maps each FilterMode to the text of a size chip. This is a `when` expression over the
        // enum with no else, so a new FilterMode constant will not compile until it gets a label
        // here.
        fun sizeLabelFor(filter: FilterMode, dialog: SizeDialog): String = when (filter) {
            FilterMode.AllSize -> dialog.getString(StringIds.all_size)
            FilterMode.From1to5M -> "1 - 5 MB"
            FilterMode.MoreThan5M -> "> 5 MB"
            FilterMode.LessThan1M -> sizeLabel
        }

        // All five duration labels come from the dialog's string resources, so the dialog must
        // still be able to resolve strings when this runs, which is before dismiss in kinds 2 and
        // 10.
        fun durationLabelFor(duration: DurationFilter, dialog: FilterDurationDialog): String = when (duration) {
            DurationFilter.All -> dialog.getString(StringIds.all_duration)
            DurationFilter.Minutes5 -> dialog.getString(StringIds.all_duration_5m)
            DurationFilter.Minutes20 -> dialog.getString(StringIds.all_duration_20m)
            DurationFilter.Minutes60 -> dialog.getString(StringIds.all_duration_60m)
            DurationFilter.MoreThan60 -> dialog.getString(StringIds.all_duration_more_60m)
        }

        // Kinds 0–2 drive DateRangeScreen and 3 copies animated zoom and pan values. Kinds 4–5
        // drive ScreenshotRemoverFragment and 6–7 edit an album list. Kinds 8–10 drive
        // AnalyticAlbumDetailFragment and 11 drives DuplicateFilesFragment. Any other value,
        // negatives included, falls to the reporting branch.
        when (kind) {
            0 -> {
                val selectedFilter = p1 as FilterMode
                val screen = target as DateRangeScreen
                // The list scrolls to the top before refiltering, so the user sees the start of
                // the new result instead of an old scroll offset.
                screen.binding2.recyclerView.scrollToPosition(0)
                // The filter is stored before applyFilters runs, because applyFilters reads it
                // from the view model rather than taking it as an argument.
                screen.albumViewModel.sizeFilter = selectedFilter
                // The filter runs again over the view model's full items list, with the current
                // spanCount, so earlier filtering never narrows later results.
                screen.albumViewModel.applyFilters(screen.albumViewModel.items, screen.spanCount)
                screen.binding2.tvSize.text = sizeLabelFor(selectedFilter, host as SizeDialog)
                (host as SizeDialog).dismiss()
            }
            1 -> {
                val sortOption = p1 as SortType
                val screen = target as DateRangeScreen
                screen.albumViewModel.sortType = sortOption
                screen.albumViewModel.applyFilters(screen.albumViewModel.items, screen.spanCount)
                val dialog = host as SortItemDialog
                // The chip shows only the sort category. Largest and Smallest share one label, and
                // so do Newest and Oldest.
                screen.binding2.tvSort.text = when (sortOption) {
                    SortType.Largest, SortType.Smallest ->
                        dialog.getString(StringIds.all_sort_by_size)
                    SortType.Newest, SortType.Oldest ->
                        dialog.getString(StringIds.all_sort_by_date)
                }
                dialog.dismiss()
            }
            2 -> {
                // Works like kind 0 but stores durationFilter instead of sizeFilter and shows a
                // duration label.
                val selectedFilter = p1 as DurationFilter
                val screen = target as DateRangeScreen
                screen.binding2.recyclerView.scrollToPosition(0)
                screen.albumViewModel.durationFilter = selectedFilter
                screen.albumViewModel.applyFilters(screen.albumViewModel.items, screen.spanCount)
                screen.binding2.tvDuration.text = durationLabelFor(selectedFilter, host as FilterDurationDialog)
                (host as FilterDurationDialog).dismiss()
            }
            3 -> {
                // Runs on each animator update. It copies the animated "zoom", "panX" and "panY"
                // values, and fields of transform, into matrixValues.
                val matrixValues = p1 as G6.e_2
                val transform = target as G6.g_2
                val animator = host as ValueAnimator
                // When transform.a is NaN, the zoom is not animated, and matrixValues.a and .b
                // keep their previous values.
                if (!transform.a.isNaN()) {
                    matrixValues.a = animator.getAnimatedValue("zoom") as Float
                    matrixValues.b = transform.b
                }
                val useAnimation = transform.f
                // If transform.c and transform.d are both non-null, c wins. In either case, the
                // branch that runs sets its own slot and nulls the other, so at most one of
                // matrixValues.c and .d is set. If both are null, c, d, e and f stay untouched.
                when {
                    transform.c != null -> {
                        val panX = animator.getAnimatedValue("panX") as Float
                        val panY = animator.getAnimatedValue("panY") as Float
                        matrixValues.d = null
                        matrixValues.c = D6.a_2(panX, panY)
                        matrixValues.e = false
                        matrixValues.f = useAnimation
                    }
                    transform.d != null -> {
                        val panX = animator.getAnimatedValue("panX") as Float
                        val panY = animator.getAnimatedValue("panY") as Float
                        matrixValues.d = D6.i_2(panX, panY)
                        matrixValues.c = null
                        matrixValues.e = false
                        matrixValues.f = useAnimation
                    }
                }
                // These three fields are copied on every update, whatever the zoom and pan
                // branches did.
                matrixValues.g = transform.g
                matrixValues.h = transform.h
                matrixValues.i = transform.i
            }
            4 -> {
                val sortOption = p1 as model.SortType
                val fragment = target as ScreenshotRemoverFragment
                fragment.removerViewModel.layout = sortOption
                // Paging restarts from zero so loadPages() builds the list under the new sort instead
                // of appending to pages loaded under the old one.
                fragment.removerViewModel.currentPage = 0
                // This branch does not scroll to the top, unlike kind 5, which resets the same
                // paging state after a filter change.
                fragment.removerViewModel.pageCount = 0
                fragment.removerViewModel.loadPages()
                val dialog = host as SortItemDialog
                fragment.binding.tvSortItem.text = when (sortOption) {
                    model.SortType.Largest, model.SortType.Smallest ->
                        dialog.getString(StringIds.all_sort_by_size)
                    model.SortType.Newest, model.SortType.Oldest ->
                        dialog.getString(StringIds.all_sort_by_date)
                }
                dialog.dismiss()
            }
            5 -> {
                val selectedFilter = p1 as FilterMode
                val fragment = target as ScreenshotRemoverFragment
                // The steps match kind 4, but the size filter changes instead of the sort, and the
                // list scrolls to the top first.
                fragment.binding.rvFile.scrollToPosition(0)
                fragment.removerViewModel.filterMode = selectedFilter
                fragment.removerViewModel.currentPage = 0
                fragment.removerViewModel.pageCount = 0
                fragment.removerViewModel.loadPages()
                fragment.binding.tvFilterSize.text = sizeLabelFor(selectedFilter, host as SizeDialog)
                (host as SizeDialog).dismiss()
            }
            6 -> {
                val folderName = p1 as String
                val files = target as ArrayList<AlbumFile>
                // The album takes the first entry whose name matches. If none matches, a new empty
                // Other album with host as its FileType is created.
                val existingAlbum = files.find { it.name == folderName }
                val album = existingAlbum ?: AlbumFile(
                    folderName,
                    arrayListOf(),
                    AlbumType.Other,
                    host as FileType,
                )
                try {
                    // Every entry with this name is removed, and then one copy is appended. For
                    // example, [A, x, C] with folderName "x" becomes [A, C, copy of x].
                    files.removeIf { it.name == folderName }
                } catch (e: Exception) {
                }
                val copy = album.copy()
                files.add(copy)
                // The caller gets the instance now held in files, not existingAlbum, so later
                // edits must go through the returned value.
                return copy
            }
            7 -> {
                val albumType = p1 as AlbumType
                val files = target as ArrayList<AlbumFile>
                // This finds or creates the album for albumType, then adds host's OtherFile to a
                // copy of that album.
                var album = files.find { it.albumType == albumType }
                if (album == null) {
                    // Document, Audio, Apk and Zip use their own defaultName, and every other type
                    // falls back to Other's defaultName.
                    val name = when (albumType) {
                        AlbumType.Document -> AlbumType.Document.defaultName
                        AlbumType.Audio -> AlbumType.Audio.defaultName
                        AlbumType.Apk -> AlbumType.Apk.defaultName
                        AlbumType.Zip -> AlbumType.Zip.defaultName
                        else -> AlbumType.Other.defaultName
                    }.toString()
                    album = AlbumFile(name, arrayListOf(), albumType, OtherType)
                    // This album is appended only so the step below can treat both cases alike.
                    // removeIf drops it again right away.
                    files.add(album)
                }
                // Every entry of this type is removed, and the single copy is appended at the end
                // of the list.
                files.removeIf { it.albumType == album?.albumType }
                val copy = album.copy()
                files.add(copy)
                // toMutableList makes a new list, so the album object found in files keeps its old
                // contents. Only copy.files gets the new file.
                val list = copy.files.toMutableList()
                list.add(host as OtherFile)
                // A one-element list is already in order, so sorting is skipped.
                if (list.size > 1) list.sortWith(OtherFileComparator())
                // distinct runs after sorting, keeps the first of equal items and keeps their
                // order. Adding a file that is already present therefore leaves the count
                // unchanged.
                copy.files = list.distinct().toMutableList()
                return Unit
            }
            8 -> {
                // The steps match kind 4 but use pageIndex and loadedCount, so reload starts from
                // the first page under the new sort.
                val sortOption = p1 as SortType
                val fragment = target as AnalyticAlbumDetailFragment
                fragment.viewModel.sortType = sortOption
                fragment.viewModel.pageIndex = 0
                fragment.viewModel.loadedCount = 0
                fragment.viewModel.reload()
                val dialog = host as SortItemDialog
                fragment.binding.tvSort.text = when (sortOption) {
                    SortType.Largest, SortType.Smallest ->
                        dialog.getString(StringIds.all_sort_by_size)
                    SortType.Newest, SortType.Oldest ->
                        dialog.getString(StringIds.all_sort_by_date)
                }
                dialog.dismiss()
            }
            9 -> {
                // Like kind 8 but for the size filter: the list scrolls to the top before the
                // paging state resets and reload runs.
                val selectedFilter = p1 as FilterMode
                val fragment = target as AnalyticAlbumDetailFragment
                fragment.binding.recyclerView.scrollToPosition(0)
                fragment.viewModel.sizeFilter = selectedFilter
                fragment.viewModel.pageIndex = 0
                fragment.viewModel.loadedCount = 0
                fragment.viewModel.reload()
                fragment.binding.tvSize.text = sizeLabelFor(selectedFilter, host as SizeDialog)
                (host as SizeDialog).dismiss()
            }
            10 -> {
                // The same sequence as kind 9, applied to the duration filter.
                val selectedFilter = p1 as DurationFilter
                val fragment = target as AnalyticAlbumDetailFragment
                fragment.binding.recyclerView.scrollToPosition(0)
                fragment.viewModel.durationFilter = selectedFilter
                fragment.viewModel.pageIndex = 0
                fragment.viewModel.loadedCount = 0
                fragment.viewModel.reload()
                fragment.binding.tvDuration.text = durationLabelFor(selectedFilter, host as FilterDurationDialog)
                (host as FilterDurationDialog).dismiss()
            }
            11 -> {
                val selectedFilter = p1 as FilterMode
                val fragment = target as DuplicateFilesFragment
                fragment.binding.recyclerView.scrollToPosition(0)
                fragment.recoveryViewModel.sizeFilter = selectedFilter
                fragment.recoveryViewModel.pageIndex = 0
                fragment.recoveryViewModel.loadedCount = 0
                // The context is taken from the size dialog before dismiss runs, while the dialog
                // can still supply one.
                fragment.recoveryViewModel.loadFiles((host as SizeDialog).requireContext())
                fragment.binding.tvSize.text = sizeLabelFor(selectedFilter, host as SizeDialog)
                (host as SizeDialog).dismiss()
            }
            else -> {
                // The event name depends only on action.isInDetail, and the report uses the
                // fragment's activity, not p1.
                val context = p1 as Context
                val action = target as RecoveryEvent.ShowCancelDialog
                val fragment = host as RecoveryHostFragment
                if (action.isInDetail) {
                    fragment.actionReporter.report(fragment.requireActivity(), "action_delete_in_detail")
                } else {
                    fragment.actionReporter.report(fragment.requireActivity(), "action_delete")
                }
            }
        }
        // Reached by every kind except 6, which returns earlier, so callers get Unit here.
        return Unit
    }
}
