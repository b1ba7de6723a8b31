// The names this package's importers use for classes that stand elsewhere.
package style

/**
 * DialogStyle here is app.style.DialogStyle itself, not a wrapper or copy.
 */
typealias DialogStyle = app.style.DialogStyle
