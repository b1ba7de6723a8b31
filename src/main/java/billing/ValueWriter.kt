/*
 * Appends values to a TextBuffer, or schedules billing events through a datatransport Transport,
 * depending on what sink holds. Each write method casts sink to TextBuffer, calls ensureCapacity
 * before writing into its array, and moves size past the new characters. logEvent instead casts
 * sink to Transport and schedules the event unless failed is set, and reset clears that flag. kind
 * is fixed by the constructor and is read only by toString.
 */
package billing

import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzlk
import json.JsonEscapeTable
import json.TextBuffer

/**
 * kind records the constructor used: 1 for the empty one, 2 for a TextBuffer, 0 for any other
 * value.
 */
class ValueWriter private constructor(var sink: Any?, val kind: Int, var failed: Boolean) {
    constructor() : this(null, 1, false)

    /**
     * A writer built on a TextBuffer starts with failed set, so logEvent skips scheduling until
     * reset is called.
     */
    constructor(buffer: TextBuffer) : this(buffer, 2, true)

    constructor(value: Any?, failed: Boolean) : this(value, 0, failed)

    fun reset() {
        failed = false
    }

    /**
     * The byte is widened to Long and written in decimal, so -1 appends the two characters "-1".
     */
    fun writeByte(b: Byte) {
        (sink as TextBuffer).append(b.toLong().toString())
    }

    fun writeChar(c: Char) {
        val buffer = sink as TextBuffer
        // Capacity is requested at the current size so that index size is valid before the
        // character is stored and size advances.
        buffer.ensureCapacity(buffer.size, 1)
        buffer.array[buffer.size++] = c
    }

    fun writeInt(i: Int) {
        (sink as TextBuffer).append(i.toLong().toString())
    }

    fun writeLong(j: Long) {
        (sink as TextBuffer).append(j.toString())
    }

    fun writeString(str: String) {
        (sink as TextBuffer).append(str)
    }

    fun writeShort(s: Short) {
        (sink as TextBuffer).append(s.toLong().toString())
    }

    /**
     * A fast path writes an opening quote, copies the whole string and scans it; when nothing is
     * flagged, only the closing quote is added, so "ab" grows size by four.
     */
    fun writeJsonString(str: String) {
        val buffer = sink as TextBuffer
        // This reserves room for the raw characters plus both quotes; escaped output can be longer
        // and is handled by the slow path.
        buffer.ensureCapacity(buffer.size, str.length + 2)
        val chars = buffer.array
        val start = buffer.size
        val contentStart = start + 1
        chars[start] = '"'
        val length = str.length
        str.toCharArray(chars, contentStart, 0, length)
        val contentEnd = length + contentStart
        for (index in contentStart until contentEnd) {
            val ch = chars[index]
            val markers = JsonEscapeTable.escapeMarkers
            // A character is escaped only when its code falls inside the marker table and its
            // marker is nonzero; higher codes are copied as they are.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // From the first character that needs escaping, rewrite the rest of the string escaped
                var position = index
                // Output is rewritten from the first flagged character onward, overwriting the raw
                // copy; earlier characters are already correct.
                for (sourceIndex in index - contentStart until str.length) {
                    // Two slots per character cover either a plain copy or a backslash pair.
                    buffer.ensureCapacity(position, 2)
                    val current = str[sourceIndex]
                    val table = JsonEscapeTable.escapeMarkers
                    if (current.code < table.size) {
                        val marker = table[current.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 selects a full replacement string from escapeStrings, which
                            // may need more than the two reserved slots.
                            if (marker.toInt() == 1) {
                                val escaped = JsonEscapeTable.escapeStrings[current.code]!!
                                buffer.ensureCapacity(position, escaped.length)
                                escaped.toCharArray(buffer.array, position, 0, escaped.length)
                                position += escaped.length
                                buffer.size = position
                                continue
                            }
                            // Any other nonzero marker is itself the character written after a
                            // backslash.
                            val target = buffer.array
                            target[position] = '\\'
                            target[position + 1] = marker.toInt().toChar()
                            position += 2
                            buffer.size = position
                            continue
                        }
                    }
                    // Plain characters do not update size; the closing-quote step sets it once the
                    // loop ends.
                    buffer.array[position++] = current
                }
                buffer.ensureCapacity(position, 1)
                buffer.array[position] = '"'
                buffer.size = position + 1
                return
            }
        }
        // The closing quote fits because the first ensureCapacity reserved two extra slots.
        chars[contentEnd] = '"'
        buffer.size = contentEnd + 1
    }

    fun flush() {
    }

    fun close() {
    }

    fun logEvent(billingEvent: zzlk) {
        if (failed) {
            zze.zzl("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        // Any Throwable, including a failed cast of sink, is caught and logged, so logEvent never
        // propagates an exception.
        try {
            (sink as Transport<zzlk>).schedule(Event.ofData(billingEvent), TransportScheduleCallback { })
        } catch (e: Throwable) {
            zze.zzl("BillingLogger", "logging failed.")
        }
    }

    override fun toString(): String {
        return when (kind) {
            // With kind 0 the result is the sink's text, or "null" for a null sink, unless failed
            // is set.
            0 -> if (failed) "FALL_THROUGH" else sink.toString()
            else -> super.toString()
        }
    }
}
