// The names this package's importers use for classes that stand elsewhere.
package recoverycomplete

/** The recovery (restore) complete screen; ClickDispatcher's OK branch acts on it. */
typealias RecoveryCompleteFragment = app.restore.RestoreCompleteFragment
