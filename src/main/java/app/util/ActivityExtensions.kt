package app.util

/** The screens' context helpers, under the package the restore-complete screen imports. */
typealias ActivityExtensions = app.ui.util.ActivityExtensions
