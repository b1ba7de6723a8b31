// What the time filter dialog reports a picked range to: (start, end) in ms (DateRangeHandler).
package app.dialogs

/**
 * A plain function type, so any lambda taking two Longs fits it.
 */
typealias TimeFilterCallback = (Long, Long) -> Unit
