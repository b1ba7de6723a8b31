/*
 * Small bridges for the date dialogs. configProvider returns the fragment itself, getFlags wraps
 * its fitWindow value, and applyDialogWindow lays a dialog's window out edge to edge again.
 */
package app.dialogs

import android.app.Dialog
import app.screens.BaseDialogFragment
import app.ui.setEdgeToEdge

/** Whether a dialog draws edge to edge ([BaseDialogFragment.fitWindow]). */
class DateDialogFlags(val isEnabled: Boolean)

/** The date dialogs' window settings. */
val BaseDialogFragment.configProvider: BaseDialogFragment get() = this

/**
 * Builds a fresh wrapper on each call, holding fitWindow as it reads at that moment.
 */
fun BaseDialogFragment.getFlags(): DateDialogFlags = DateDialogFlags(fitWindow)

/** The date filter's own window settings, under the name its picker callbacks use. */
val FilterDateDialog.AuditConfigProvider: BaseDialogFragment get() = configProvider

/**
 * Lays [dialog]'s window out edge to edge again, once a picker shown over it has closed (a window
 * on top resets the flags below it).
 */
fun applyDialogWindow(dialog: Dialog) = dialog.setEdgeToEdge()
