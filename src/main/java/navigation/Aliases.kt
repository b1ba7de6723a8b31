// The names this package's importers use for classes that stand elsewhere.
package navigation

/**
 * Same type as app.main.MainActivityRef, so the two names are interchangeable.
 */
typealias MainActivityRef = app.main.MainActivityRef
