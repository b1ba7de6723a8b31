/*
 * Joins the album list's ScanState to the ScanStatus steps: each nested interface extends both, so
 * a state implementing it passes either is-check.
 */
package app.scanning

/**
 * A storage scan's state as the album list receives it; album.ScanState and its results are the
 * states themselves. [Initial], [FolderSelected] and [ItemSelected] are the list's names for
 * [ScanStatus.Idle], [ScanStatus.Preparing] and [ScanStatus.Scanning].
 */
interface ScanState {
    interface Initial : ScanState, ScanStatus.Idle

    interface FolderSelected : ScanState, ScanStatus.Preparing

    interface ItemSelected : ScanState, ScanStatus.Scanning
}
