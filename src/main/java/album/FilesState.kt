/*
 * Idle is a single shared starting state, and the class also belongs to two other state
 * hierarchies.
 */
package album

/**
 * State of a list of files that a view model loads for a screen: nothing loaded yet ([Idle]), or
 * one of the loads and results that stand beside this file.
 */
sealed class FilesState : app.scanning.FilesState, com.elnetra.featuremain.data.ScanningState {
    data object Idle : FilesState()
}
