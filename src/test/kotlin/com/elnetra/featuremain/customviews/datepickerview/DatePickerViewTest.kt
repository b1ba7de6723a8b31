/*
 * Each test calls setDate with a range start, a range end and the date to show, all as yyyy-MM-dd,
 * then reads selectedDate as year, month and day. JUnit builds a new picker on the Robolectric
 * application for each test.
 */
package com.elnetra.featuremain.customviews.datepickerview

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The picker keeps the date shown within its range: the end picker starts no earlier than the start. */
@RunWith(RobolectricTestRunner::class)
class DatePickerViewTest {
    private val picker = DatePickerView(RuntimeEnvironment.getApplication())

    @Test
    fun aDateBeforeTheRangeShowsTheRangesFirstDay() {
        // 2024-01-01 is before the start 2024-03-10, so the start is shown.
        picker.setDate("2024-03-10", "2024-12-31", "2024-01-01")
        // The month reads 1-based: March is 3.
        assertEquals(listOf(2024, 3, 10), picker.selectedDate.toList())
    }

    @Test
    fun aDateAfterTheRangeShowsItsLastDay() {
        picker.setDate("2024-03-10", "2024-12-31", "2025-02-01")
        // 2025-02-01 is past the end, so 2024-12-31 is shown.
        assertEquals(listOf(2024, 12, 31), picker.selectedDate.toList())
    }

    @Test
    fun aDateWithinTheRangeIsShownAsItIs() {
        picker.setDate("2024-03-10", "2024-12-31", "2024-07-04")
        assertEquals(listOf(2024, 7, 4), picker.selectedDate.toList())
    }

    @Test(expected = IllegalArgumentException::class)
    fun anEndBeforeTheStartIsRefused() {
        // An end one day before the start throws. An end equal to the start is not covered here.
        picker.setDate("2024-03-10", "2024-03-09", "2024-03-10")
    }
}
