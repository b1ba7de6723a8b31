package app.pages

import app.albumdetail.DefaultOrderComparator
import app.albumdetail.LargestFirstComparator
import app.albumdetail.OldestFirstComparator
import app.albumdetail.SmallestFirstComparator
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import app.filter.FilterType
import model.SortType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

fun PagesViewModel.filterFiles(outputList: MutableList<ItemFile>) {
        // Works on a copy of pages, so reordering and filtering here never touch the source list.
        val list = pages.toMutableList()
        var startTime = startTime
        var endTime = endTime
        val currentTime = System.currentTimeMillis()
        when (sort) {
            FilterType.All -> {
                // For All the range spans from 0 up to now, which keeps every file dated up to
                // the present.
                startTime = 0L
                endTime = currentTime
            }
            FilterType.Week -> {
                endTime = currentTime
                startTime = endTime - TimeUnit.DAYS.toMillis(7)
            }
            FilterType.Month -> {
                endTime = currentTime
                startTime = endTime - TimeUnit.DAYS.toMillis(30)
            }
            FilterType.SixMonths -> {
                endTime = currentTime
                startTime = endTime - TimeUnit.DAYS.toMillis(180)
            }
            // Customize leaves the stored start and end times unchanged, so the range last saved
            // in the view model applies.
            FilterType.Customize -> {

            }
        }
        // The range check is inclusive at both ends.
        val inRange = list.filter { it.dateAdded in startTime..endTime }
        val dateFiles = when (layout) {
            SortType.Newest -> inRange.sortedWith(DefaultOrderComparator())
            SortType.Oldest -> inRange.sortedWith(OldestFirstComparator())
            SortType.Largest -> inRange.sortedWith(LargestFirstComparator())
            SortType.Smallest -> inRange.sortedWith(SmallestFirstComparator())
        }
        // The size filter runs after sorting, so the items that remain keep the sorted order.
        val filterFile = dateFiles.filter { filterMode.matches(it.size) }
        if (layout == SortType.Largest || layout == SortType.Smallest) {
            // Size orders: the file items directly, without headers
            outputList.addAll(filterFile)
        } else {
            // Date orders: one header per day label (the files' mimeType), each followed by its
            // files. distinct() keeps first-seen order, so group order follows the sorted list.
            val matchingHeaderNames = filterFile.map { it.mimeType }.distinct()
            matchingHeaderNames.forEachIndexed { index, name ->
                val data = AlbumHeader(name, name, name, index, FormatOfFile.Unknown)
                // Only the first header is marked checked.
                data.checked = index == 0
                val groupItemsOnly = filterFile.filter { it.mimeType == name }
                // A header counts as selected only when every file in its group is selected.
                data.selected = groupItemsOnly.all { it.selected }
                outputList.add(data)
                outputList.addAll(groupItemsOnly)
            }
        }
}

/** Fills [outputList] with the screenshots of [viewModel] filtered and sorted ([filterFiles]), as a coroutine block. */
class FilterFilesCoroutine(
    private val viewModel: PagesViewModel,
    private val outputList: MutableList<ItemFile>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.filterFiles(outputList)
    }
}
