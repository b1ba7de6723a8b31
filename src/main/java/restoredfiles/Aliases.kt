// The names this package's importers use for classes that stand elsewhere.
package restoredfiles

/** The restored files' pager (photo, video and other tabs). */
typealias RestoredFilesFragment = app.recovery.ui.RestoredPagerFragment
