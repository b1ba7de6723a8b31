// The names this package's importers use for classes that stand elsewhere.
package events

/**
 * An alias only: importers here get the app's IntroEvents type at compile time.
 */
typealias IntroEvents = app.events.IntroEvents
