package app.albumdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.DurationFilter
import model.FilterMode
import model.FilterType
import model.SortType
import app.screen.DeletedFilesResource
import app.screen.LoadRequest

class FileListViewModel @Inject constructor() : ViewModel() {

    var itemCount = 0
    var folderCount = 0
    var selectedCount = 0
    var pendingCount = 0
    var sortType: SortType = SortType.Newest
    var dateFilter: FilterType = FilterType.All
    var sizeFilter: FilterMode = FilterMode.AllSize
    var durationFilter: DurationFilter = DurationFilter.All

    var folder: AlbumFile? = null
    var fromTime: Long = 0
    var toTime: Long = 0
    var excludeHidden = false
    var onlyFolders = false
    /**
     * Narrows files by modified-date window, then orders them by sortType.
     */
    private fun filterFiles(
        rawFiles: List<ItemFile>,
        filterType: FilterType,
        sortType: SortType,
        fromTime: Long,
        toTime: Long
    ): MutableList<ItemFile> {
        // Bounds are epoch milliseconds; with start 0 and end now, every file modified up to this
        // moment passes.
        val now = System.currentTimeMillis()
        var start = 0L
        var end = now

        val filteredFiles = ArrayList<ItemFile>()

        when (filterType) {
            FilterType.All -> {
                // This copy into filteredFiles is never returned; the date filter below still runs
                // with start 0.
                filteredFiles.clear()
                filteredFiles.addAll(rawFiles)
            }

            // The L suffix keeps the product in Long: 7*24*60*60*1000 = 604,800,000 ms.
            FilterType.Week -> start = now - 7 * 24 * 60 * 60 * 1000L
            // 30 days is 2,592,000,000 ms, above Int.MAX_VALUE, so the trailing 1000L is what
            // prevents overflow.
            FilterType.Month -> start = now - 30 * 24 * 60 * 60 * 1000L
            // Six months counts as 6 * 30 days, 15,552,000,000 ms.
            FilterType.SixMonths -> start = now - 6 * 30 * 24 * 60 * 60 * 1000L
            // Custom range uses the caller's bounds as given; if fromTime is later than toTime the
            // range is empty and no file passes.
            FilterType.Customize -> {
                start = fromTime
                end = toTime
            }

            else -> {
                filteredFiles.clear()
                filteredFiles.addAll(rawFiles)
            }
        }

        // Both ends are inclusive.
        val files = rawFiles.filter { it.dateAdded in start..end }

        val data = when (sortType) {
            SortType.Smallest -> {
                files.sortedWith(SmallestFirstComparator())
                    .toMutableList()
            }

            SortType.Largest -> {
                files.sortedWith(LargestFirstComparator())
                    .toMutableList()
            }

            SortType.Oldest -> {
                files.sortedWith(OldestFirstComparator())
                    .toMutableList()
            }

            SortType.Newest -> {
                files.sortedWith(DefaultOrderComparator())
                    .toMutableList()
            }

            else -> {
                files.sortedWith(FallbackOrderComparator())
                    .toMutableList()
            }
        }

        return data
    }

    /** The album shown: the callers' name for [folder]. */
    var currentAlbum: AlbumFile? by this::folder

    /** The files the filters run over: the whole album, not the filtered list. */
    val items: AlbumFile? get() = folder
    val currentFiles: AlbumFile? get() = folder

    /** The type of the album shown, as last loaded. */
    var fileType: FileType = OtherType

    /** The date window: the callers' names for [dateFilter], [fromTime] and [toTime]. */
    var filterType: FilterType by this::dateFilter
    var startTime: Long by this::fromTime
    var endTime: Long by this::toTime

    /** Hide thumbnails (hidden files) for photos and videos; show only deleted or hidden for others. */
    var hideThumbnails: Boolean by this::excludeHidden
    var hideOtherThumbnails: Boolean by this::onlyFolders

    /** Counts shown in the filter row: hidden files, and deleted or hidden other files. */
    val thumbnailCount: Int get() = itemCount
    val otherCount: Int get() = folderCount

    /** Where the list stood when a file was opened, so it comes back there. */
    var scrollPosition: Int by this::selectedCount
    var scrollOffset: Int by this::pendingCount

    /** Shows [album] through the current filters and sort. */
    fun loadAlbum(album: AlbumFile?, fileType: FileType) {
        folder = album
        this.fileType = fileType
        loadFiles(album, fileType)
    }

    /** Runs the filters and sort again over [album] (after one of them changed). */
    fun applyFilter(album: AlbumFile?, fileType: FileType) = loadAlbum(album, fileType)

    /** Runs the filters and sort again over [album] for the type last loaded; [spanCount] is the grid's. */
    @Suppress("UNUSED_PARAMETER")
    fun applyFilters(album: AlbumFile?, spanCount: Int) = loadAlbum(album, fileType)

    /** As [applyFilters], after the date window changed. */
    fun refresh(album: AlbumFile?, spanCount: Int) = applyFilters(album, spanCount)

    private val stateFlow = MutableStateFlow<LoadRequest>(LoadRequest.Initial(0))

    private var loadJob: Job? = null

    val uiStateFlow = stateFlow.asStateFlow()

    /**
     * Resets selection counters, then publishes a new list; with no album or no files it publishes
     * an empty list straight away and skips the coroutine.
     */
    fun loadFiles(album: AlbumFile?, fileType: FileType) {
        loadJob?.cancel()
        selectedCount = 0
        pendingCount = 0
        stateFlow.value = LoadRequest.Initial(0)
        val files = album?.files ?: ArrayList<ItemFile>()
        if (files.isEmpty()) {
            itemCount = 0
            folderCount = 0
            stateFlow.value = DeletedFilesResource(ArrayList<ItemFile>())
            return
        }
        loadJob = viewModelScope.launch {
            val mutableFiles = ArrayList<ItemFile>()
            var hiddenCount = 0
            var otherHiddenCount: Int? = null
            // Filtering, sorting and grouping run on Dispatchers.Default; the state is published
            // after returning to the viewModelScope dispatcher.
            withContext(Dispatchers.Default) {
                val sortedFiles = filterFiles(files, dateFilter, sortType, fromTime, toTime)
                // itemCount counts hidden files among the sorted result, before the later type, size
                // and hidden filters run.
                hiddenCount = sortedFiles.count { it.isHidden }
                val copiedFiles = if (excludeHidden) {
                    sortedFiles.filter {
                        !it.isHidden && sizeFilter.matches(it.size) && durationFilter.accepts(it.duration)
                    }
                } else {
                    sortedFiles.filter {
                        sizeFilter.matches(it.size) && durationFilter.accepts(it.duration)
                    }
                }

                val filteredFiles = ArrayList(copiedFiles)
                if (fileType is OtherType) {
                    // folderCount is taken before onlyFolders trims the list, so it reflects all
                    // deleted items in the filtered set.
                    otherHiddenCount = filteredFiles.count { it.isHidden }
                    if (onlyFolders) {
                        val selectableItems =
                            filteredFiles.filter { it.isHidden }
                        filteredFiles.clear()
                        filteredFiles.addAll(selectableItems)
                    }
                }

                // Smallest and Largest keep a flat list; other orders are grouped under one header
                // per distinct day label (mimeType).
                when (sortType) {
                    SortType.Smallest, SortType.Largest -> {
                        mutableFiles.addAll(filteredFiles)
                    }

                    else -> {
                        // toSet keeps first-seen order, so headers follow the order of the sorted
                        // list.
                        val listTitle = filteredFiles.map { it.mimeType
                        }
                            .toSet()
                        listTitle.forEachIndexed { index, s ->
                            val albumHeader =
                                AlbumHeader(
                                    s, s, s, 0, FormatOfFile.Unknown
                                )
                            // Only the first header is marked checked.
                            albumHeader.checked = index == 0
                            val listFileByHeader =
                                filteredFiles.filter { file -> file.mimeType == s }
                            val isCheckedItems = listFileByHeader.count { it.selected }
                            // A header is selected only when every file in its group is selected;
                            // a group is never empty here since the name came from the list.
                            albumHeader.selected =
                                isCheckedItems == listFileByHeader.size
                            mutableFiles.add(albumHeader)
                            mutableFiles.addAll(listFileByHeader)
                        }
                    }
                }
            }
            itemCount = hiddenCount
            otherHiddenCount?.let { folderCount = it }
            stateFlow.value = DeletedFilesResource(mutableFiles)
        }
    }
}
