/*
 * Drives the recovery album screen from scan status updates passed down by RecoveryAlbumFragment.
 * Each handler shows or hides the progress bar and status text, switches the bar between
 * indeterminate and determinate, and keeps reopenFromPermission true only when the latest state
 * already holds files. Loaded and progress states submit the found files to the album list, and
 * the completed state sends an OpenScanComplete event carrying the file count, a label string and
 * fileType.
 */
package app.recovery3

import app.data.timestamp.Analytics
import app.recovery2.OpenScanComplete
import app.res.StringIds
import app.scanning.ScanCompleted
import app.scanning.ScanLoaded
import app.scanning.ScanProgress
import app.scanning.ScanProgressUpdate
import app.scanning.ScanStatus
import app.ui.util.gone
import app.ui.util.show
import app.util.copyToArrayList

class ScanRecoveryFragment : RecoveryAlbumFragment() {
    /**
     * When the screen is reopened from the permission settings the scan starts at once; otherwise
     * only an action ad is shown and no scan starts here.
     */
    override fun handleInitialState(scanningState: ScanStatus.Idle) {
        if (isReopenFromPermissionSetting) {
            startScan()
        } else {
            adsManager.showActionAd(requireActivity(), "action_scan_recovery_file")
        }
    }

    override fun handleEmptyState(scanningState: ScanLoaded) {
        Analytics.logEvent(
            adsManager,
            requireActivity(), "anchored_recovery_album_bottom"
        )
        val files = scanningState.files.copyToArrayList()
        reopenFromPermission = files.isNotEmpty()
        binding.progressBar.gone()
        binding.statusText.gone()
        submitAlbumItems(files, false)
    }

    override fun handleScanProgress(scanningState: ScanProgress) {
        val files = scanningState.files.copyToArrayList()
        reopenFromPermission = files.isNotEmpty()
        binding.apply {
            progressBar.isIndeterminate = false
            progressBar.show()
            statusText.show()
            statusText.text = scanningState.message
            // The bar is made determinate before its value is written; progress is narrowed with
            // toInt, so a fractional value is cut down, for example 42.7 becomes 42.
            progressBar.progress = scanningState.progress.toInt()
        }
        submitAlbumItems(files, true)
    }

    override fun handleScanFailure(scanningState: ScanProgressUpdate) {
        binding.progressBar.isIndeterminate = false
        binding.progressBar.show()
        binding.statusText.show()
        binding.progressBar.progress = scanningState.progress.toInt()
    }

    override fun handleFolderSelected(scanningState: ScanStatus.Preparing) {
        binding.progressBar.show()
        binding.statusText.show()
        // Preparing and scanning clear the flag and switch the bar to indeterminate, since these
        // handlers have no file list or percentage to show.
        reopenFromPermission = false
        binding.progressBar.isIndeterminate = true
    }

    override fun handleItemSelected(scanningState: ScanStatus.Scanning) {
        binding.progressBar.show()
        binding.statusText.show()
        reopenFromPermission = false
        binding.statusText.text = getString(StringIds.r_scanning)
        binding.progressBar.isIndeterminate = true
    }

    override fun handleFileAction(scanningState: ScanCompleted) {
        // The flag is recomputed from the final file list before the completion event goes out, so
        // it matches what the scan actually found.
        reopenFromPermission = scanningState.files.copyToArrayList().isNotEmpty()
        binding.progressBar.gone()
        binding.statusText.gone()
        childViewModel.sendEvent(
            OpenScanComplete(
                scanningState.numberOfFileFound, getString(iconResLazy.value), fileType
            )
        )
    }

    companion object
}
