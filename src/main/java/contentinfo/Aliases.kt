// The names this package's importers use for classes that stand elsewhere.
package contentinfo

/** Builds the content an input method commits (androidx.core's ContentInfoCompat.Builder). */
typealias PlatformContentInfoBuilder = androidx.core.view.ContentInfoCompat.Builder
