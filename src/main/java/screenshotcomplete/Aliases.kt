// The names this package's importers use for classes that stand elsewhere.
package screenshotcomplete

/**
 * Both names denote one class, so code may use either in its place.
 */
typealias ScreenshotRemoverCompleteFragment = app.ui.screenshotcomplete.ScreenshotRemoverCompleteFragment
