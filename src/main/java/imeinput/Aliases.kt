// The names this package's importers use for classes that stand elsewhere.
package imeinput

/** Content committed by an input method (androidx.core's InputContentInfoCompat). */
typealias CommittedContent = androidx.core.view.inputmethod.InputContentInfoCompat
