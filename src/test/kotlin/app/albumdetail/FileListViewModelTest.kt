/*
 * The tests build a fixed album of five photos, aged from one hour to 400 days and sized from half
 * a megabyte to ten. Each test sets one filter or sort at a time on a fresh view model and reads
 * back what loadFiles publishes. The listed helper drives Robolectric's main looper until the
 * state becomes a DeletedFilesResource. The files helper strips the day headers, so assertions
 * compare files only. Each filter stays set until it is changed, so the order of assignments
 * within a test matters.
 */
package app.albumdetail

import android.app.Application
import android.os.Looper
import app.screen.DeletedFilesResource
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType
import model.DurationFilter
import model.FilterMode
import model.FilterType
import model.SortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An album's list through FileListViewModel.loadFiles: each date window, size, duration and sort. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileListViewModelTest {
    /**
     * One day in milliseconds is 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private val day = 24 * 60 * 60 * 1000L
    private val mb = 1024L * 1024L
    /**
     * Every age is subtracted from this one moment, so the files keep fixed gaps between them.
     */
    private val now = System.currentTimeMillis()

    /**
     * The label is the text the day headers show, as the date order test checks.
     */
    private fun photo(name: String, age: Long, size: Long, label: String) =
        PhotoFile(name, "/storage/emulated/0/DCIM/$name", now - age, label, size, false, false)

    /**
     * day / 24 is one hour, and mb / 2 is 512 KB, making this the only file under 1 MB.
     */
    private val today = photo("today.jpg", day / 24, mb / 2, "Today")
    private val threeDays = photo("three.jpg", 3 * day, 2 * mb, "3 days ago")
    private val twentyDays = photo("twenty.jpg", 20 * day, 10 * mb, "20 days ago")
    private val hundredDays = photo("hundred.jpg", 100 * day, 3 * mb, "100 days ago")
    /**
     * At exactly 1 MB this file lands in the 1 to 5 MB bucket, so that bucket includes its lower
     * edge.
     */
    private val yearAgo = photo("year.jpg", 400 * day, mb, "400 days ago")
    private val album = AlbumFile(
        "Camera", listOf(today, threeDays, twentyDays, hundredDays, yearAgo), type = PhotoType
    )

    /**
     * Starts a load and polls for up to five seconds, idling the main looper each round so posted
     * work runs. It returns the data of the first DeletedFilesResource state.
     */
    private fun FileListViewModel.listed(album: AlbumFile = this@FileListViewModelTest.album): List<ItemFile> {
        loadFiles(album, album.type)
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiStateFlow.value
            if (state is DeletedFilesResource) {
                @Suppress("UNCHECKED_CAST")
                return state.data as List<ItemFile>
            }
            // The pause lets time pass between polls instead of spinning.
            Thread.sleep(5)
        }
        throw AssertionError("the list was not published")
    }

    private fun List<ItemFile>.files() = filter { it !is AlbumHeader }

    @Test
    fun eachDateWindowKeepsTheFilesInIt() {
        val viewModel = FileListViewModel()
        // With no filter set, all five files are listed.
        assertEquals(5, viewModel.listed().files().size)
        // Week keeps the one-hour and three-day files and drops the 20-day one.
        viewModel.dateFilter = FilterType.Week
        assertEquals(listOf(today, threeDays), viewModel.listed().files())
        // Month admits the 20-day file but not the 100-day one.
        viewModel.dateFilter = FilterType.Month
        assertEquals(listOf(today, threeDays, twentyDays), viewModel.listed().files())
        // SixMonths admits the 100-day file but not the 400-day one.
        viewModel.dateFilter = FilterType.SixMonths
        assertEquals(listOf(today, threeDays, twentyDays, hundredDays), viewModel.listed().files())

        // a custom range, both ends included
        viewModel.dateFilter = FilterType.Customize
        // fromTime is the older edge and toTime the newer, and files lying exactly on either edge
        // are kept.
        viewModel.fromTime = hundredDays.dateAdded
        viewModel.toTime = twentyDays.dateAdded
        // The result stays newest first, so twentyDays comes before hundredDays.
        assertEquals(listOf(twentyDays, hundredDays), viewModel.listed().files())

        // reset brings the whole list back
        viewModel.dateFilter = FilterType.All
        // fromTime and toTime stay set, but All no longer applies them.
        assertEquals(5, viewModel.listed().files().size)
    }

    @Test
    fun dateOrdersAreGroupedUnderDayHeadersAndSizeOrdersAreNot() {
        val viewModel = FileListViewModel()
        val byDate = viewModel.listed()
        // Every file has its own day label, so the default newest-first list holds five headers
        // and five files, 10 rows in all.
        assertEquals(10, byDate.size)
        assertEquals("Today", (byDate[0] as AlbumHeader).albumLabel)
        assertEquals(today, byDate[1])
        // Index 2 is the second header, showing the label of the three-day file.
        assertEquals("3 days ago", (byDate[2] as AlbumHeader).albumLabel)

        viewModel.sortType = SortType.Oldest
        // Oldest reverses the date order, from 400 days down to one hour.
        assertEquals(listOf(yearAgo, hundredDays, twentyDays, threeDays, today), viewModel.listed().files())

        viewModel.sortType = SortType.Largest
        // The whole list is compared with no header filter, so size orders publish no headers: 10,
        // 3, 2, 1 and 0.5 MB.
        assertEquals(listOf(twentyDays, hundredDays, threeDays, yearAgo, today), viewModel.listed())

        viewModel.sortType = SortType.Smallest
        // Smallest is the exact reverse: 0.5, 1, 2, 3 and 10 MB.
        assertEquals(listOf(today, yearAgo, threeDays, hundredDays, twentyDays), viewModel.listed())
    }

    @Test
    fun eachSizeBucketKeepsItsFiles() {
        val viewModel = FileListViewModel()
        // Only the 512 KB file is under 1 MB.
        viewModel.sizeFilter = FilterMode.LessThan1M
        assertEquals(listOf(today), viewModel.listed().files())
        viewModel.sizeFilter = FilterMode.From1to5M
        // The files of 1 MB through 3 MB fall in the middle bucket.
        assertEquals(listOf(threeDays, hundredDays, yearAgo), viewModel.listed().files())
        viewModel.sizeFilter = FilterMode.MoreThan5M
        // Only the 10 MB file is above 5 MB.
        assertEquals(listOf(twentyDays), viewModel.listed().files())
        viewModel.sizeFilter = FilterMode.AllSize
        assertEquals(5, viewModel.listed().files().size)
    }

    @Test
    fun durationBucketsAndHiddenFilesInAVideoAlbum() {
        val minute = 60_000L
        // Duration is minutes times 60 000 ms, but the date is now minus that many milliseconds,
        // not minutes.
        fun video(name: String, minutes: Long, hidden: Boolean) = VideoFile(
            name, "/storage/emulated/0/Movies/$name", now - minutes, "Today", mb, hidden, minutes * minute, 0, 0
        )
        // The videos run 3, 15 and 90 minutes, one in each bucket, and the 15-minute file is
        // hidden.
        val short = video("short.mp4", 3, false)
        val medium = video("medium.mp4", 15, true)
        val long = video("long.mp4", 90, false)
        val videos = AlbumFile("Movies", listOf(short, medium, long), type = VideoType)
        val viewModel = FileListViewModel()
        viewModel.durationFilter = DurationFilter.Minutes5
        assertEquals(listOf(short), viewModel.listed(videos).files())
        // The hidden 15-minute video is listed because excludeHidden has not been set yet.
        viewModel.durationFilter = DurationFilter.Minutes20
        assertEquals(listOf(medium), viewModel.listed(videos).files())
        // Minutes60 matches neither 15 nor 90 minutes, and the published list then holds no header
        // either.
        viewModel.durationFilter = DurationFilter.Minutes60
        assertTrue(viewModel.listed(videos).isEmpty())
        // Only the 90-minute video runs over an hour.
        viewModel.durationFilter = DurationFilter.MoreThan60
        assertEquals(listOf(long), viewModel.listed(videos).files())

        // hiding hidden files (thumbnails) leaves the others, and itemCount counts the hidden ones
        viewModel.durationFilter = DurationFilter.All
        viewModel.excludeHidden = true
        // The remaining two keep newest-first order, with 3 minutes before 90 because the dates
        // differ by those milliseconds.
        assertEquals(listOf(short, long), viewModel.listed(videos).files())
        assertEquals(1, viewModel.itemCount)
    }
}
