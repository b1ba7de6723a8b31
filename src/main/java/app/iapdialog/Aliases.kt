// The names this package's importers use for classes that stand elsewhere.
package app.iapdialog

/**
 * The same class as app.iap.IapDialogContent, reachable under this package.
 */
typealias IapDialogContent = app.iap.IapDialogContent
