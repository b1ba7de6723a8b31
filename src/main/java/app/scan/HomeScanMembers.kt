package app.scan

import com.elnetra.featuremain.data.ItemFile

/** The screenshots found for the home screen's screenshot remover tile ([FileScanViewModel.countScreenshots]). */
val FileScanViewModel.files: List<ItemFile>
    get() = screenshotFiles

/** Lists the screenshots again after the user came back from a system screen that may have changed them. */
fun FileScanViewModel.refreshUri() = countScreenshots()
