// The names this package's importers use for classes that stand elsewhere.
package tabs

/** Told how far the user scrolled a custom tab's page (androidx.browser's EngagementSignalsCallback). */
typealias ScrollListener = androidx.browser.customtabs.EngagementSignalsCallback
