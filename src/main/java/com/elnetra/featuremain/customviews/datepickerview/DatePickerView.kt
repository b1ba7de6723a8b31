/*
 * Shows a date as three scrolling columns of year, month and day, and keeps that date inside a
 * range. setDate parses the range and the wanted date. showDate then stores the date's parts in
 * selectedDate, rebuilds every column through refresh and bindColumn, and reports the date to the
 * listener. A tap in a column goes to select, which cuts the day to the month's length and clamps
 * the date to the range before calling showDate again. The month and day lists depend on the
 * selected year and month, so all three columns are rebuilt on every change.
 */
package com.elnetra.featuremain.customviews.datepickerview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date picker of three columns (year, month, day), each a list of the values allowed between the
 * range's first and last day. [setDate] sets the range and the date shown ("yyyy-MM-dd" strings);
 * a tapped value becomes the selected one, kept within the range, and is reported to the listener.
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The pattern of the dates [setDate] takes. */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The range's first and last day and the date shown, each as year, month, day strings. */
    var startDateParts: List<String> = listOf("2000", "01", "01")
    /**
     * Both default to the current day, so before setDate the range ends today. today() reads
     * dateFormat, which is declared above and so is already set.
     */
    var endDateParts: List<String> = today()
    var currentDateParts: List<String> = today()

    /** The selected year, month (1 to 12) and day. */
    val selectedDate = IntArray(3)

    /** Called with [selectedDate] whenever it changes. */
    var onDateSelected: ((IntArray) -> Unit)? = null

    /**
     * The three columns are children 0, 1 and 2 in that order, and a child's index is the field it
     * edits in selectedDate. Each column takes an equal share of the width. onDateSelected is
     * still null during this first showDate, so nothing is reported.
     */
    init {
        orientation = HORIZONTAL
        repeat(3) {
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
            }, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        showDate(currentDateParts)
    }

    /**
     * Replaces any earlier listener; the date already shown is not reported, only later changes.
     */
    fun setListener(listener: (IntArray) -> Unit) {
        onDateSelected = listener
    }

    /**
     * Sets the range from [dateStart] to [dateEnd] and shows [datePosition], moved into the range
     * when it falls outside. Each must read "yyyy-MM-dd", and the end may not come before the start.
     */
    fun setDate(dateStart: String, dateEnd: String, datePosition: String) {
        // parse throws on text it cannot read. The millisecond values serve only the order checks
        // below.
        val start = dateFormat.parse(dateStart)!!.time
        val end = dateFormat.parse(dateEnd)!!.time
        val position = dateFormat.parse(datePosition)!!.time
        require(end >= start) { "dateEnd must not come before dateStart" }
        // The range keeps the strings as split, so the later toInt calls need every part to be
        // numeric.
        startDateParts = dateStart.split("-")
        endDateParts = dateEnd.split("-")
        // Example: with the range 2020-01-01 to 2020-12-31 and the position 2021-03-05, the view
        // shows 2020-12-31; a position before the start shows the start.
        showDate(
            when {
                position > end -> endDateParts
                position < start -> startDateParts
                else -> datePosition.split("-")
            }
        )
    }

    /** The selected day, at its start in the default time zone (ms). */
    fun selectedTime(): Long = Calendar.getInstance().apply {
        // clear() zeroes the time fields, so the result is midnight. The month is one-based in
        // selectedDate and zero-based in Calendar, so {2024, 3, 5} becomes 5 March 2024.
        clear()
        set(selectedDate[0], selectedDate[1] - 1, selectedDate[2])
    }.timeInMillis

    /** Fills [column] (one of this view's three lists) with the values its field may take now. */
    fun bindColumn(column: RecyclerView) {
        // column must be one of the three children, because its index picks the field.
        val field = indexOfChild(column)
        val values = valuesOf(field)
        // A fresh adapter is made each time, holding the values and the selected value as they are
        // now.
        column.adapter = ColumnAdapter(values, selectedDate[field]) { value -> select(field, value) }
        // indexOf gives -1 when the selected value is not in the list, and the column then scrolls
        // to the top.
        column.scrollToPosition(values.indexOf(selectedDate[field]).coerceAtLeast(0))
    }

    private fun showDate(parts: List<String>) {
        currentDateParts = parts
        // Parts are parsed with toInt, so leading zeros such as "03" are accepted.
        for (i in 0..2) selectedDate[i] = parts[i].toInt()
        // The columns are rebuilt before the listener runs. The listener receives selectedDate
        // itself, the same array that later changes overwrite.
        refresh()
        onDateSelected?.invoke(selectedDate)
    }

    private fun select(field: Int, value: Int) {
        // Example: with 2024-01-31 selected, picking month 2 sets the day to 29, the last day of
        // February 2024.
        selectedDate[field] = value
        // A day past the month's end becomes its last day; the date stays within the range.
        selectedDate[2] = selectedDate[2].coerceAtMost(daysIn(selectedDate[0], selectedDate[1]))
        val start = startDateParts.map { it.toInt() }
        val end = endDateParts.map { it.toInt() }
        val picked = selectedDate.toList()
        // compare orders by year, then month, then day, so a date before the start becomes the
        // start and a date after the end becomes the end.
        val clamped = when {
            compare(picked, start) < 0 -> start
            compare(picked, end) > 0 -> end
            else -> picked
        }
        // %02d pads months and days to two digits and leaves a four-digit year unchanged, which
        // matches the strings setDate stores.
        showDate(clamped.map { "%02d".format(Locale.US, it) })
    }

    private fun refresh() {
        // Every child is a RecyclerView added in init, so the cast holds.
        for (i in 0 until childCount) bindColumn(getChildAt(i) as RecyclerView)
    }

    private fun valuesOf(field: Int): List<Int> {
        val start = startDateParts.map { it.toInt() }
        val end = endDateParts.map { it.toInt() }
        // Destructuring takes the array's first two entries, the year and the month.
        val (year, month) = selectedDate
        return when (field) {
            0 -> (start[0]..end[0]).toList()
            // Example: for the range 2000-03-15 to 2024-06-10, the months run 3 to 12 in 2000, 1
            // to 6 in 2024 and 1 to 12 in the years between.
            1 -> ((if (year == start[0]) start[1] else 1)..(if (year == end[0]) end[1] else 12)).toList()
            else -> {
                // Only the range's first and last months are cut: in March 2000 the days run 15 to
                // 31, and in June 2024 they run 1 to 10.
                val first = if (year == start[0] && month == start[1]) start[2] else 1
                val last = if (year == end[0] && month == end[1]) end[2] else daysIn(year, month)
                (first..last).toList()
            }
        }
    }

    /**
     * Returns the first nonzero field comparison, or 0 when all three fields match.
     */
    private fun compare(a: List<Int>, b: List<Int>): Int =
        (0..2).map { a[it].compareTo(b[it]) }.firstOrNull { it != 0 } ?: 0

    /**
     * getActualMaximum counts leap years, so February 2024 gives 29 and February 2023 gives 28.
     */
    private fun daysIn(year: Int, month: Int): Int = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, 1)
    }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * Formats the current moment in the default time zone, since dateFormat has no zone set.
     */
    private fun today(): List<String> = dateFormat.format(System.currentTimeMillis()).split("-")

    /** One column's values; the selected one is shown in bold. */
    private class ColumnAdapter(
        val values: List<Int>,
        val selected: Int,
        val onPick: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Each row is a bare TextView, centered across the column with 16 pixels above and below;
        // the holder adds nothing to it.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setPadding(0, 16, 0, 16)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val value = values[position]
            (holder.itemView as TextView).apply {
                text = value.toString()
                // Both bold and normal are set explicitly because holders are reused, so a
                // recycled row never keeps an old bold face.
                setTypeface(null, if (value == selected) Typeface.BOLD else Typeface.NORMAL)
                // The click listener is replaced at each bind, so a reused row reports its current
                // value.
                setOnClickListener { onPick(value) }
            }
        }

        override fun getItemCount(): Int = values.size
    }
}
