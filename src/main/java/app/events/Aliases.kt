// The names this package's importers use for classes that stand elsewhere.
package app.events

typealias UiEvent = app.event.UiEvent
