// The names this package's importers use for classes that stand elsewhere.
package app.dialog

/**
 * DialogStyle here and in app.style are one and the same type.
 */
typealias DialogStyle = app.style.DialogStyle
