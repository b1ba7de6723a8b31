/*
 * Reports a finished file-list scan with the files found and their count, as both a FilesState and
 * a Success.
 */
package album

import com.elnetra.featuremain.data.ItemFile

data class FileListScanSuccess(
    val itemFiles: ArrayList<ItemFile>,
    val numberOfFilesFound: Long,
) : FilesState(), com.elnetra.featuremain.data.ScanningState.Success {
    override fun toString(): String = "Success(itemFiles=$itemFiles, numberOfFilesFound=$numberOfFilesFound)"
}
