// The names this package's importers use for classes that stand elsewhere.
package dialog

/**
 * A second name only: the same app.iap class at runtime.
 */
typealias IapDialogContent = app.iap.IapDialogContent
