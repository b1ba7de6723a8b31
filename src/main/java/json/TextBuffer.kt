/*
 * Text is appended by first growing the array and then copying the string into the slots after
 * size. Only the first size characters are valid text.
 */
package json

/**
 * A growable character buffer: [array] holds the text written so far in its first [size] slots.
 */
class TextBuffer {
    var array = CharArray(128)
    var size = 0

    /**
     * Makes room for [additional] more characters after the first [oldSize] ones, at least
     * doubling the array when it grows, and returns [oldSize].
     */
    fun ensureCapacity(oldSize: Int, additional: Int): Int {
        val newSize = oldSize + additional
        if (array.size <= newSize) {
            // Example: with a 128-slot array, oldSize 120 and additional 10, newSize is 130 and
            // the array grows to max(130, 240) = 240.
            array = array.copyOf(newSize.coerceAtLeast(oldSize * 2))
        }
        return oldSize
    }

    fun append(string: String) {
        val length = string.length
        // An empty string returns early and leaves the array untouched.
        if (length == 0) return
        ensureCapacity(size, length)
        string.toCharArray(array, size, 0, length)
        size += length
    }
}
