package app.scan

import android.content.Context
import com.elnetra.featuremain.data.AllFile
import java.io.File

// The scan's steps under the names their other callers use.

/** The application context the scan reads storage with. */
internal fun FileScanViewModel.getAppContext(): Context = appContext

/** Counts the files of shared storage before the walk ([externalStorageScan]). */
internal suspend fun FileScanViewModel.externalStorageScanCoroutine() = externalStorageScan()

/** Walks [files] for files of every kind. */
internal suspend fun FileScanViewModel.collectFilesRecursively(files: List<File>) = collectFilesRecursively(files, AllFile)

/** Reads one file for the list of files of every kind. */
internal suspend fun FileScanViewModel.scanSingleFile(file: File) = scanSingleFile(file, AllFile)
