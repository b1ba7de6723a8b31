/*
 * Pins the edges of the size buckets (FilterMode) and the duration buckets (DurationFilter), and
 * the order each list comparator gives. Sizes are in bytes and durations in milliseconds. Each
 * bucket check probes a bound and the value one past it, so an off-by-one in a matches or accepts
 * check fails here. The comparator tests sort three photos whose dates and sizes run in different
 * orders, so each expected list can only come from the key its comparator names.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile
import model.DurationFilter
import model.FilterMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The size and duration buckets at their edges, and the list orders. */
class FilterRulesTest {
    /**
     * 1,048,576 bytes. The size bounds are whole multiples of it, so mb - 1 and 5 * mb + 1 sit
     * just outside them.
     */
    private val mb = 1024L * 1024L
    /**
     * One minute in milliseconds, the unit the duration buckets are checked in.
     */
    private val minute = 60_000L

    @Test
    fun sizeBucketsMeetAtTheirEdges() {
        assertTrue(FilterMode.AllSize.matches(0))
        assertTrue(FilterMode.AllSize.matches(100 * mb))

        assertTrue(FilterMode.LessThan1M.matches(0))
        assertTrue(FilterMode.LessThan1M.matches(mb - 1))
        assertFalse(FilterMode.LessThan1M.matches(mb))

        assertFalse(FilterMode.From1to5M.matches(mb - 1))
        // From1to5M includes both of its ends: 1,048,576 and 5,242,880 bytes both match it.
        assertTrue(FilterMode.From1to5M.matches(mb))
        assertTrue(FilterMode.From1to5M.matches(5 * mb))
        assertFalse(FilterMode.From1to5M.matches(5 * mb + 1))

        assertFalse(FilterMode.MoreThan5M.matches(5 * mb))
        assertTrue(FilterMode.MoreThan5M.matches(5 * mb + 1))
    }

    @Test
    fun everySizeFallsInExactlyOneBucket() {
        // Each probe must land in exactly one bucket, so the inclusive ends of From1to5M leave no
        // gap and no overlap with their neighbours. AllSize is left out because it matches every
        // size.
        for (size in listOf(0L, mb - 1, mb, 3 * mb, 5 * mb, 5 * mb + 1, 50 * mb)) {
            val buckets = listOf(FilterMode.LessThan1M, FilterMode.From1to5M, FilterMode.MoreThan5M)
            assertEquals("size $size", 1, buckets.count { it.matches(size) })
        }
    }

    @Test
    fun durationBucketsHoldTheirUpperBound() {
        assertTrue(DurationFilter.All.accepts(0))
        assertTrue(DurationFilter.All.accepts(500 * minute))

        // Each bucket holds its upper bound. So 5 minutes is in Minutes5, and 5 minutes plus 1 ms
        // moves to Minutes20.
        assertTrue(DurationFilter.Minutes5.accepts(0))
        assertTrue(DurationFilter.Minutes5.accepts(5 * minute))
        assertFalse(DurationFilter.Minutes5.accepts(5 * minute + 1))

        assertFalse(DurationFilter.Minutes20.accepts(5 * minute))
        assertTrue(DurationFilter.Minutes20.accepts(5 * minute + 1))
        assertTrue(DurationFilter.Minutes20.accepts(20 * minute))
        assertFalse(DurationFilter.Minutes20.accepts(20 * minute + 1))

        assertFalse(DurationFilter.Minutes60.accepts(20 * minute))
        assertTrue(DurationFilter.Minutes60.accepts(20 * minute + 1))
        assertTrue(DurationFilter.Minutes60.accepts(60 * minute))
        assertFalse(DurationFilter.Minutes60.accepts(60 * minute + 1))

        assertFalse(DurationFilter.MoreThan60.accepts(60 * minute))
        assertTrue(DurationFilter.MoreThan60.accepts(60 * minute + 1))
    }

    private fun photo(name: String, date: Long, size: Long): ItemFile =
        PhotoFile(name, "/storage/emulated/0/DCIM/$name", date, "day", size, false, false)

    /**
     * Dates from newest run a, c, b (300, 200, 100), and sizes from smallest run c, a, b (10, 20,
     * 30), so no two of the expected orders agree.
     */
    private val a = photo("a.jpg", date = 300, size = 20)
    private val b = photo("b.jpg", date = 100, size = 30)
    private val c = photo("c.jpg", date = 200, size = 10)
    private val files = listOf(a, b, c)

    @Test
    fun smallestFirst() {
        assertEquals(listOf(c, a, b), files.sortedWith(SmallestFirstComparator()))
    }

    @Test
    fun largestFirst() {
        assertEquals(listOf(b, a, c), files.sortedWith(LargestFirstComparator()))
    }

    @Test
    fun oldestFirst() {
        assertEquals(listOf(b, c, a), files.sortedWith(OldestFirstComparator()))
    }

    @Test
    fun defaultOrderIsNewestFirst() {
        assertEquals(listOf(a, c, b), files.sortedWith(DefaultOrderComparator()))
    }

    @Test
    fun fallbackOrderKeepsTheOrderGiven() {
        // The order given is kept for the list and for its reverse. That holds only if the
        // comparator ranks every pair as equal, since Kotlin's sortedWith is stable.
        assertEquals(files, files.sortedWith(FallbackOrderComparator()))
        assertEquals(files.reversed(), files.reversed().sortedWith(FallbackOrderComparator()))
    }
}
