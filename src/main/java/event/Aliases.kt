// The names this package's importers use for classes that stand elsewhere.
package event

/**
 * An alias only: importers here get the app's UiEvent type at compile time.
 */
typealias UiEvent = app.event.UiEvent
