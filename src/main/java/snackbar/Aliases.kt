// The names this package's importers use for classes that stand elsewhere.
package snackbar

/**
 * A typealias adds no type, so IapSnackbar here is the app.snackbar class.
 */
typealias IapSnackbar = app.snackbar.IapSnackbar
