// The names this package's importers use for classes that stand elsewhere.
package app.ui

typealias UiEvent = app.event.UiEvent
