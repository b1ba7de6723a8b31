/*
 * Marker interfaces without members: a state says which step it is only by implementing one.
 */
package app.scanning

/**
 * The album list's names for the scan's steps before any album is found: not started ([Idle]),
 * counting the files ([Preparing]), walking them ([Scanning]). The scan's own states
 * (album.ScanState) carry these names.
 */
interface ScanStatus {
    interface Idle : ScanStatus

    interface Preparing : ScanStatus

    interface Scanning : ScanStatus
}
