/*
 * Keeps the raw duplicate groups in files and rebuilds two filtered lists from them on each
 * change. Once a context has been seen, a change to files or to a filter calls load again. load
 * copies files, builds the lists on a background dispatcher and publishes them in trendState,
 * keyed by AlbumCategory. Before the first load, filter changes are stored but nothing is rebuilt.
 */
package app.duplicate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FilterMode
import model.FilterType

/**
 * State of the duplicate photos screen: the grouped photos ([files], an [AlbumHeader] before the
 * photos of each group), the date and size filters and the list shown, by [AlbumCategory].
 */
class TrendViewModel @Inject constructor() : ViewModel() {

    /** The duplicate groups as the scan view model last published them. */
    var files: ArrayList<ItemFile> = ArrayList()

    /**
     * The date window buildState uses; startDate and endDate apply only when it is Customize.
     */
    var filterType: FilterType = FilterType.All
    var startDate = 0L
    var endDate = 0L
    var filterMode: FilterMode = FilterMode.AllSize

    /** Position and offset of the list, saved when a photo is opened and restored on return. */
    var scrollPosition = 0
    var scrollOffset = 0

    /**
     * The application context from the last load; null before that, so deleteFile and the filter
     * updates then only store their change.
     */
    private var appContext: Context? = null

    private val _trendState = MutableStateFlow<Map<AlbumCategory, List<ItemFile>>>(emptyMap())

    /** Empty while there is no group to show. */
    val trendState: StateFlow<Map<AlbumCategory, List<ItemFile>>> = _trendState.asStateFlow()

    /**
     * Splits a list at its headers: one list per [AlbumHeader] with the files after it, the header
     * left out, in list order. Files before the first header belong to no group.
     */
    fun toGroups(list: List<ItemFile>): List<List<ItemFile>> {
        // Example: [H1, a, b, H2, c] gives [[a, b], [c]]; [a, H1, b] gives [[b]]; a header with no
        // files after it gives an empty group.
        val groups = ArrayList<MutableList<ItemFile>>()
        for (item in list) {
            if (item is AlbumHeader) {
                groups.add(ArrayList())
            } else {
                groups.lastOrNull()?.add(item)
            }
        }
        return groups
    }

    fun toggleItemSelect(item: ItemFile) {
        item.selected = !item.selected
    }

    /** Takes [item] off the list shown; deleting the file itself is the scan view model's part. */
    fun deleteFile(item: ItemFile) {
        // Matches by path, so every entry with that path goes. The group's header stays, for
        // buildState to drop if fewer than two photos remain.
        files.removeAll { it.path == item.path }
        appContext?.let { load(it) }
    }

    fun updateDateFilter(option: FilterType, startMillis: Long, endMillis: Long) {
        filterType = option
        startDate = startMillis
        endDate = endMillis
        appContext?.let { load(it) }
    }

    fun updateSortMode(mode: FilterMode) {
        filterMode = mode
        appContext?.let { load(it) }
    }

    /**
     * Builds the lists shown from [files]: photos outside the date window or the size bucket are
     * left out, groups left with fewer than two photos are dropped, and the groups kept are
     * numbered again from 1.
     */
    fun load(context: Context) {
        appContext = context.applicationContext
        // A snapshot, so later changes to files cannot alter a build in progress; the items
        // themselves are shared.
        val source = ArrayList(files)
        viewModelScope.launch {
            _trendState.value = withContext(Dispatchers.Default) { buildState(context, source) }
        }
    }

    private fun buildState(context: Context, source: List<ItemFile>): Map<AlbumCategory, List<ItemFile>> {
        val now = System.currentTimeMillis()
        val (from, to) = when (filterType) {
            // All spans every possible time; Week, Month and SixMonths end now. Example: Week at
            // now = 1,000,000,000,000 starts at 999,395,200,000.
            FilterType.All -> Long.MIN_VALUE to Long.MAX_VALUE
            FilterType.Week -> now - TimeUnit.DAYS.toMillis(7) to now
            FilterType.Month -> now - TimeUnit.DAYS.toMillis(30) to now
            FilterType.SixMonths -> now - TimeUnit.DAYS.toMillis(180) to now
            FilterType.Customize -> startDate to endDate
        }
        val kept = ArrayList<ItemFile>()
        val smart = ArrayList<ItemFile>()
        var groupNumber = 1
        for (group in toGroups(source)) {
            // Both ends of the window are inclusive; a photo must pass both the date window and
            // the size bucket.
            val photos = group.filter { it.dateAdded in from..to && filterMode.matches(it.size) }
            // A group of one is no duplicate, so it is dropped before it takes a number.
            if (photos.size < 2) continue
            val label = context.getString(R.string.duplicate_group_format, groupNumber)
            // The header counts as selected only when every kept photo is selected.
            kept.add(header(label, groupNumber).apply { selected = photos.all { it.selected } })
            kept.addAll(photos)
            // The smart list holds copies, so its selection does not overwrite the kept one.
            smart.add(header(label, groupNumber))
            photos.forEachIndexed { index, photo ->
                val copy = if (photo is PhotoFile) photo.copy() else photo
                // Example: a group of three photos comes out unselected, selected, selected.
                copy.selected = index > 0
                smart.add(copy)
            }
            // Numbers count only the kept groups, so the labels run 1, 2, 3 with no gaps left by
            // dropped groups.
            groupNumber++
        }
        // With no group left, the state is an empty map.
        if (kept.isEmpty()) return emptyMap()
        return mapOf(
            AlbumCategory.DUPLICATE_PHOTOS to smart,
            AlbumCategory.DUPLICATE_PHOTOS_OLD to kept,
        )
    }

    /**
     * A built header whose label fills path, name and albumLabel; albumId carries the group
     * number, which is read back as position.
     */
    private fun header(label: String, number: Int) = AlbumHeader(
        path = label,
        name = label,
        albumLabel = label,
        albumId = number,
        formatOfFile = FormatOfFile.Unknown
    )
}
