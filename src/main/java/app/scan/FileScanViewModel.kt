/*
 * Walks shared storage recursively and sorts each file into photo, video or other, by its
 * extension or, when it has no known extension, by probing its content. It publishes lists, albums
 * and progress through state and shared flows that the screens observe. Its main walks work like
 * this: startScan counts files, then hands each one to processFile, which keeps deleted or hidden
 * files (every file when forced) in pendingFiles and foundFiles. startAlbumScan hands files to
 * scanSingleFile, which fills visibleFiles, and the AlbumType overload of scanDirectoryForType
 * hands them to classifyFile, which fills allFiles. Each per-file step runs under one mutex that
 * guards the shared lists, and the helpers it calls in this file do not lock again. Deletion and
 * restore entry points pass their work to separate jobs and launchers that receive this view
 * model.
 */
package app.scan

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import album.AlbumScanInProgress
import album.AlbumScanSuccess
import album.FilesLoaded
import app.scan.state.FilesState
import album.ItemScanInProgress
import album.MediaMetadata
import album.ScanState
import app.files.isApkFile
import app.files.isArchiveFile
import app.files.isAudioFile
import app.files.isCodeFile
import app.files.isDeletedFile
import app.files.isDocumentFile
import app.files.isEncryptedFile
import app.files.isExcludedFile
import app.files.isImageFile
import app.files.isValidImage
import app.files.isVideoFile
import app.files.listChildFiles
import app.files.readMediaMetadata
import app.locale.getLanguageCode
import app.prefs.AppPreferences
import app.reporting.AnalyticsManager
import com.elnetra.featuremain.R
import app.storage.FileManager
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.AllFile
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType
import dagger.Lazy
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import app.scan.restoreFiles as runRestoreFiles
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps every scan's results in plain ArrayLists and atomic counters shared by coroutines on
 * Dispatchers.IO and the main thread. The per-file steps and the result snapshots read and write
 * them inside mutex.withLock. The injected analytics and preferences are Lazy, so each is created
 * only when first read.
 */
class FileScanViewModel @Inject constructor(
    val analyticsManager: Lazy<AnalyticsManager>,
    val appPreferences: Lazy<AppPreferences>,
    app: Application
) : ViewModel() {

    /**
     * Resolved during construction anyway, because fileManager below reads it while the view model
     * is built. As the application context, it can be held for the view model's whole life without
     * keeping a screen alive.
     */
    val appContext: Context by lazy { app.applicationContext }

    /**
     * Stays null until something is published on it, such as the storage summary of countResize.
     */
    val selectedAlbumFlow = MutableStateFlow<Any?>(null)
    /**
     * Carries the album scan's per-file progress (ItemScanInProgress from scanSingleFile, with no
     * list) and the list published by emitFolders.
     */
    @JvmField
    val photoState = MutableStateFlow<FilesState>(album.FilesState.Idle)
    val videoState = MutableStateFlow<FilesState>(album.FilesState.Idle)
    @JvmField
    val audioState = MutableStateFlow<FilesState>(album.FilesState.Idle)
    @JvmField
    val otherState = MutableStateFlow<FilesState>(album.FilesState.Idle)
    @JvmField
    val scanState = MutableStateFlow<ScanState>(ScanState.Idle)
    /**
     * None of the four event flows replays, so an event emitted while no screen collects is lost
     * rather than delivered later.
     */
    val photoEvents = MutableSharedFlow<Any>()
    val videoEvents = MutableSharedFlow<Any>()
    val audioEvents = MutableSharedFlow<Any>()
    val otherEvents = MutableSharedFlow<Any>()
    /**
     * Guards the lists and counters below across the walk coroutines. The mutex is not reentrant,
     * so code already inside withLock must not call a method that locks it again, or it suspends
     * forever.
     */
    val mutex = Mutex()
    /**
     * Replaced with fresh counters by each startScan. processFile divides processedFileCount by
     * this total, so countFiles must finish first; 250 processed of 1000 counted gives 25.0.
     */
    var totalFileCount = AtomicLong(0L)
    var processedFileCount = AtomicLong(0L)
    val photoFiles = ArrayList<ItemFile>()
    /**
     * Filled by collectScreenshot and emptied by countScreenshots before each refill.
     */
    val screenshotFiles = ArrayList<ItemFile>()
    /**
     * The files kept by startScan's walk, re-sorted newest first at certain sizes. Its size is the
     * count reported in every progress snapshot and in AlbumScanSuccess, and only refresh empties
     * it before a new scan.
     */
    val pendingFiles = ArrayList<ItemFile>()
    /**
     * Filled by classifyFile; onFilesDeleted and prepareItems take files out of it.
     */
    val allFiles = ArrayList<ItemFile>()
    /**
     * The albums that addFileIfMatches builds while pendingFiles fills. Each published snapshot
     * copies the list, not the albums in it.
     */
    val foundFiles = ArrayList<AlbumFile>()
    /**
     * scanSingleFile divides processedScanCount by this value. With a total of 200 and 50 files
     * done the percent is 25.0, and a total of 0 gives Infinity.
     */
    val totalScanCount = AtomicLong(0L)
    val processedScanCount = AtomicLong(0L)
    /**
     * The album scan's files; startAlbumScan and a forced reloadFiles empty it first.
     */
    val visibleFiles = ArrayList<ItemFile>()
    /**
     * Built while the view model is constructed, which forces appContext above.
     */
    val fileManager = FileManager(appContext)

    /**
     * Lists the direct children of the primary external storage directory on Dispatchers.IO.
     * startScan, countScreenshots and startAlbumScan without roots start from these.
     */
    suspend fun loadRootFiles(): ArrayList<File> {
        val roots = ArrayList<File>()
        withContext(Dispatchers.IO) {
            roots.addAll(Environment.getExternalStorageDirectory().path.listChildFiles())
        }
        return roots
    }

    /**
     * Scans shared storage for files of [fileType]: only the deleted and hidden ones, or all of
     * them when [scanAll] is set. Publishes Preparing while counting, Scanning, then a progress
     * snapshot with the albums found so far after each file, and AlbumScanSuccess at the end; an
     * error stops the scan as Failed at the last progress.
     */
    fun startScan(fileType: FileType, scanAll: Boolean) {
        // A call while a scan is counting, running or showing its result is ignored.
        if (scanState.value !is ScanState.Idle) return
        // New counter objects rather than resets, so the totals of an earlier scan do not leak
        // into this scan's percent.
        totalFileCount = AtomicLong(0L)
        processedFileCount = AtomicLong(0L)
        scanState.value = ScanState.Preparing
        // Failed keeps the percent of the last AlbumScanInProgress. A failure while still
        // Preparing or Scanning reports 0.0.
        val handler = CoroutineExceptionHandler { _, _ ->
            scanState.value = ScanState.Failed((scanState.value as? AlbumScanInProgress)?.percent ?: 0.0)
        }
        viewModelScope.launch(handler) {
            val roots = loadRootFiles()
            // countFiles runs to the end before Scanning is published, so processFile always
            // divides by the full total.
            withContext(Dispatchers.IO) {
                countFiles(roots)
                scanState.value = ScanState.Scanning
                scanFilesRecursively(roots, fileType, scanAll)
            }
            // The walk is over here, but the lock still keeps this copy from overlapping refresh
            // or onFilesDeleted, which change the same lists.
            scanState.value = mutex.withLock {
                AlbumScanSuccess(ArrayList(foundFiles), pendingFiles.size.toLong())
            }
        }
    }

    /**
     * Adds one to totalFileCount for each regular file under the given roots, descending into
     * every directory.
     */
    fun countFiles(files: List<File>) {
        for (file in files) {
            val path = file.path
            if (file.isDirectory) {
                countFiles(path.listChildFiles())
                continue
            }
            totalFileCount.incrementAndGet()
        }
    }

    /**
     * Runs processFile over the given paths with AllFile, so photos, videos and other files all
     * qualify. With forceRefresh each file is kept, not only deleted or hidden ones, and hidden
     * files are gathered into a deleted album. The counters and scanState are not reset here, so
     * progress builds on the last startScan totals.
     */
    fun startPathScan(paths: List<File>, forceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            scanFilesRecursively(paths, AllFile, forceRefresh)
        }
    }

    /**
     * Formats a modification time with the locale's best pattern for month, day and year, then
     * swaps in the localized word for today or yesterday. Days are compared by their formatted
     * strings, so 00:10 and 23:50 of the current date print alike and both give today.
     */
    fun formatDate(timestamp: Long): String {
        val now = Calendar.getInstance().timeInMillis
        // 24 hours back; its formatted date is the one taken as yesterday.
        val yesterday = now - 86400000L
        val supportedLanguages = listOf("ar", "ur", "fa", "iw", "he")

        // The app's own language is used for the date only for these language codes; any other
        // setting falls back to the device's default locale.
        val locale = if (supportedLanguages.contains(getLanguageCode(appContext))) {
            Locale.forLanguageTag(getLanguageCode(appContext))
        } else {
            Locale.getDefault()
        }

        // The pattern sets the order and separators for the locale, so the same skeleton prints
        // the month first in one locale and the day first in another.
        val pattern = DateFormat.getBestDateTimePattern(locale, "MMM dd, yyyy")
        val dateFormat: Format = SimpleDateFormat(pattern, locale)

        val nowDate = dateFormat.format(now)
        val yesterdayDate = dateFormat.format(yesterday)
        var fileDate = dateFormat.format(timestamp)

        if (nowDate == fileDate) fileDate = appContext.getString(R.string.all_today)
        // Today's word was already swapped in above, so this matches only a file from the previous
        // day.
        if (yesterdayDate == fileDate) {
            // The yesterday word is read through a configuration set to the app language, while
            // today's word comes from the plain application context.
            val config = Configuration(appContext.resources.configuration)
            config.setLocale(Locale(getLanguageCode(appContext)))
            fileDate = appContext.createConfigurationContext(config).resources.getString(R.string.all_yesterday)
        }
        return fileDate
    }

    /**
     * Forgets the deleted files in the scan lists under the lock, comparing by equality through a
     * set. It then runs the four jobs one after another in the same coroutine, after the lock is
     * released.
     */
    fun onFilesDeleted(deletedFiles: List<ItemFile>) {
        viewModelScope.launch {
            val deleted = deletedFiles.toSet()
            mutex.withLock {
                allFiles.removeAll(deleted)
                pendingFiles.removeAll(deleted)
                visibleFiles.removeAll(deleted)
            }
            // The file lists and albums published to the screens forget them too.
            RemoveFilesLauncher(this@FileScanViewModel, deletedFiles).invoke()
            RemoveFilesGroupLauncher(this@FileScanViewModel, deletedFiles).invoke()
            StartCleanupJob(deletedFiles, this@FileScanViewModel).invoke()
            RefreshSelectionJob(deletedFiles, this@FileScanViewModel).invoke()
        }
    }

    /** Publishes [files] as the loaded list of otherState. */
    fun emitFiles(files: List<ItemFile>) {
        otherState.value = FilesLoaded(ArrayList(files))
    }

    /** Publishes [files] as the loaded list of photoState. */
    fun emitFolders(files: List<ItemFile>) {
        photoState.value = FilesLoaded(ArrayList(files))
    }

    /**
     * Deletes [items] from storage (filterItemsCoroutine): listeners get LoadRequest.Initial, then
     * one DeletedFilesResource with the files deleted, on videoEvents when [isVideo], else on
     * photoEvents.
     */
    fun deleteFiles(items: List<ItemFile>, isVideo: Boolean) {
        viewModelScope.launch {
            filterItemsCoroutine(isVideo, items)
        }
    }

    /**
     * Finds the look-alike photos of shared storage and publishes them, grouped, on videoState
     * (duplicatePhotosCoroutine).
     */
    fun loadDuplicatePhotos() {
        viewModelScope.launch {
            duplicatePhotosCoroutine()
        }
    }

    /** Rebuilds the duplicate groups without [deletedPhotos] and publishes them on videoState. */
    fun refresh(deletedPhotos: List<ItemFile>) {
        viewModelScope.launch {
            refreshListCoroutine(deletedPhotos)
        }
    }

    /**
     * Forgets [deletedFiles] in every list of the scan, matched by path, so the duplicate groups
     * rebuilt next no longer hold them.
     */
    fun prepareItems(deletedFiles: List<ItemFile>) {
        // Files are matched by path, so another ItemFile object for the same file is removed as
        // well. The HashSet keeps each lookup constant time, and no lock is taken here.
        val deletedPaths = deletedFiles.map { it.path }.toHashSet()
        for (list in listOf(photoFiles, screenshotFiles, allFiles, pendingFiles, visibleFiles)) {
            list.removeAll { it.path in deletedPaths }
        }
    }

    fun reloadFiles(forceRefresh: Boolean) {
        // Without forceRefresh, a list that is already filled is kept and nothing is walked again.
        if (!forceRefresh && visibleFiles.isNotEmpty()) return
        visibleFiles.clear()
        viewModelScope.launch(Dispatchers.IO) {
            // The restored files: the two recovery folders are walked and published (rootScan).
            rootScan()
        }
    }

    fun startAlbumScan(albumType: FileType, roots: List<File>?, forceRefresh: Boolean) {
        // Cleared at once, before the launched walk starts refilling it.
        visibleFiles.clear()
        // Errors of the album scan are swallowed
        val handler = CoroutineExceptionHandler { _, _ -> }
        viewModelScope.launch(Dispatchers.IO + handler) {
            // Null roots mean the top-level entries of primary storage from loadRootFiles.
            collectFilesRecursively(roots ?: loadRootFiles(), albumType)
        }
    }

    /**
     * The album's restore button: restores the selected [files] (restoreFiles), reporting on
     * audioEvents, or on otherEvents when [isRestoreTrash] (the detail screen's restore).
     */
    @JvmName("restoreSelectedFiles")
    fun startAlbumScan(fileType: FileType, files: List<ItemFile>, isRestoreTrash: Boolean) =
        restoreFiles(fileType, files, isRestoreTrash)

    /** Launches the restore of [files] (RestoreFilesJob) in the view model's scope, off the main thread. */
    fun restoreFiles(fileType: FileType, files: List<ItemFile>, isRestoreTrash: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The job (RestoreFilesJob), not this launcher, whose parameters bear the same names.
            runRestoreFiles(files = files, isRestoreTrash = isRestoreTrash, fileType = fileType)
        }
    }

    /** The restored files' walk (fileTreeScan): the files under [files], each listed when it matches [fileType]. */
    suspend fun scanDirectoryForType(files: List<File>, fileType: FileType) = collectFilesRecursively(files, fileType)

    /** The restored files' walk (fileTreeScan): [file] listed when it matches [fileType]. */
    suspend fun processFile(file: File, fileType: FileType) = scanSingleFile(file, fileType)

    /**
     * Sorts one file into allFiles for the chosen type and album type, under the lock. A file that
     * is an image by extension, or shown as a photo, ends the method and is listed only for
     * PhotoType. A video ends it and is listed only for VideoType. Other files are listed only for
     * OtherType, when their kind matches albumType, and archives fall under Other. For OtherType,
     * images and videos detected from their content are dropped rather than listed as other files.
     */
    suspend fun classifyFile(fileType: FileType, albumType: AlbumType, file: File) {
        mutex.withLock {
            val path = file.path
            // Stays all zero unless a metadata read below replaces it; a VideoFile takes its
            // duration and size from it.
            var videoInfo = MediaMetadata(0, 0, 0L, false)
            // An image without a known extension, detected from its content
            val isHiddenImage = (fileType is PhotoType || fileType is OtherType) &&
                    !path.isImageFile() && !path.isVideoFile() && !path.isAudioFile() && !path.isDocumentFile() &&
                    !path.isCodeFile() && !path.isExcludedFile() && !path.isArchiveFile() && !path.isApkFile() &&
                    path.isValidImage()
            var isHiddenVideo = false
            // Only files with no known extension are probed, so ordinary media and documents skip
            // the metadata read. For OtherType the probe is skipped once the content has already
            // proved an image.
            if (fileType is VideoType || fileType is OtherType && !isHiddenImage) {
                if (!path.isVideoFile() && !path.isImageFile() && !path.isAudioFile() && !path.isDocumentFile() &&
                    !path.isCodeFile() && !path.isExcludedFile() && !path.isArchiveFile() && !path.isApkFile()
                ) {
                    videoInfo = appContext.readMediaMetadata(path)
                    isHiddenVideo = videoInfo.isValid
                }
            }
            val emptyVideoInfo = MediaMetadata(0, 0, 0L, false)
            // For PhotoType, a file shows as a photo through an image extension or, when it has no
            // known extension, through image content.
            val showAsPhoto = fileType is PhotoType &&
                    !path.isVideoFile() && !path.isAudioFile() && !path.isDocumentFile() && !path.isCodeFile() &&
                    !path.isExcludedFile() && !path.isArchiveFile() && !path.isApkFile() &&
                    (path.isImageFile() || isHiddenImage)
            val showAsVideo: Boolean
            if (fileType is VideoType) {
                if (!path.isImageFile() && !path.isAudioFile() && !path.isDocumentFile() && !path.isCodeFile() &&
                    !path.isExcludedFile() && !path.isArchiveFile() && !path.isApkFile()
                ) {
                    // For a known video extension the metadata is read here, so the VideoFile gets
                    // its duration and size. The path check at the video branch below lists the
                    // file even when the read fails.
                    if (path.isVideoFile()) {
                        videoInfo = appContext.readMediaMetadata(path)
                        showAsVideo = videoInfo.isValid
                    } else {
                        showAsVideo = isHiddenVideo
                    }
                } else {
                    videoInfo = emptyVideoInfo
                    showAsVideo = false
                }
            } else {
                videoInfo = emptyVideoInfo
                showAsVideo = false
            }

            if (path.isImageFile() || showAsPhoto) {
                if (fileType == PhotoType) {
                    // A photo found only by its content is flagged the same way as a deleted file.
                    val isEncrypted = file.isEncryptedFile()
                    val isDeleted = file.isDeletedFile() || isHiddenImage
                    allFiles.add(
                        PhotoFile(
                            file.name,
                            file.path,
                            file.lastModified(),
                            formatDate(file.lastModified()),
                            file.length(),
                            isDeleted,
                            isEncrypted
                        )
                    )
                }
                return@withLock
            }
            if (path.isVideoFile() || showAsVideo) {
                if (fileType == VideoType) {
                    allFiles.add(
                        VideoFile(
                            file.name,
                            file.path,
                            file.lastModified(),
                            formatDate(file.lastModified()),
                            file.length(),
                            file.isDeletedFile() || isHiddenVideo,
                            videoInfo.duration,
                            videoInfo.width,
                            videoInfo.height
                        )
                    )
                }
                return@withLock
            }
            // Reached only by files that are neither image nor video, by extension or by
            // detection. Hidden media found by content never become other files.
            if (fileType != OtherType || isHiddenImage || isHiddenVideo) return@withLock

            val format = FormatOfFile.fromPath(path)
            val isDeleted = file.isDeletedFile()
            val otherFile = OtherFile(
                file.name,
                file.path,
                file.lastModified(),
                formatDate(file.lastModified()),
                file.length(),
                isDeleted,
                format
            )
            // For example, notes.pdf with albumType Document is added, and with albumType Audio it
            // is dropped. An archive has no branch of its own and lands under the Other album
            // type.
            when {
                path.isDocumentFile() -> if (albumType == AlbumType.Document) allFiles.add(otherFile)
                path.isAudioFile() -> if (albumType == AlbumType.Audio) allFiles.add(otherFile)
                path.isApkFile() -> if (albumType == AlbumType.Apk) allFiles.add(otherFile)
                else -> if (albumType == AlbumType.Other) allFiles.add(otherFile)
            }
        }
    }

    /**
     * Handles one file of startScan's walk. Progress is published first for every file, kept or
     * not, so the percent advances through skipped files too; 3 files done of 12 gives 25.0. The
     * file is then kept only when it is deleted, hidden by content, or forceRefresh is set.
     */
    suspend fun processFile(file: File, fileType: FileType, forceRefresh: Boolean) {
        mutex.withLock {
            val processed = processedFileCount.incrementAndGet()
            val total = totalFileCount.get()
            val percent = processed * 1.0 / total * 100
            scanState.value = AlbumScanInProgress(
                ArrayList(foundFiles), percent, processed, total, file.path, pendingFiles.size.toLong()
            )

            // Strips a ".trash" suffix, then a ".(null)" suffix. So "a.jpg.trash", "a.jpg.(null)"
            // and "a.jpg.(null).trash" are all judged as "a.jpg", but "a.jpg.trash.(null)" keeps
            // ".trash".
            val decodedPath = file.path.removeSuffix(".trash").removeSuffix(".(null)")
            var videoInfo = MediaMetadata(0, 0, 0L, false)
            val isHiddenImage = (fileType is PhotoType || fileType is OtherType) &&
                    !decodedPath.isImageFile() && !decodedPath.isVideoFile() && !decodedPath.isAudioFile() &&
                    !decodedPath.isDocumentFile() && !decodedPath.isCodeFile() && !decodedPath.isExcludedFile() &&
                    !decodedPath.isArchiveFile() && !decodedPath.isApkFile() &&
                    decodedPath.isValidImage()
            var isHiddenVideo = false
            // The same probe as in classifyFile, on the stripped path. Its result is passed on so
            // addFileIfMatches does not read the metadata twice.
            if (fileType is VideoType || fileType is OtherType && !isHiddenImage) {
                if (!decodedPath.isVideoFile() && !decodedPath.isImageFile() && !decodedPath.isAudioFile() &&
                    !decodedPath.isDocumentFile() && !decodedPath.isCodeFile() && !decodedPath.isExcludedFile() &&
                    !decodedPath.isArchiveFile() && !decodedPath.isApkFile()
                ) {
                    videoInfo = appContext.readMediaMetadata(decodedPath)
                    isHiddenVideo = videoInfo.isValid
                }
            }
            // isDeletedFile is asked of the real path, while the media checks use the stripped
            // one.
            if (!file.isDeletedFile() && !isHiddenImage && !isHiddenVideo && !forceRefresh) return@withLock

            try {
                // forceRefresh doubles as groupDeleted, so a forced scan also gathers hidden files
                // into a deleted album at the front of foundFiles.
                if (!addFileIfMatches(
                        file, foundFiles, pendingFiles, fileType, forceRefresh, isHiddenImage, isHiddenVideo, videoInfo
                    )
                ) return@withLock
                // A second snapshot, now holding the new file. The switch to Main happens while
                // the mutex stays held, so no other file step runs in the meantime.
                withContext(Dispatchers.Main) {
                    scanState.value = AlbumScanInProgress(
                        ArrayList(foundFiles), percent, processed, total, file.path, pendingFiles.size.toLong()
                    )
                }
                // The list is only re-sorted at certain sizes
                if (!isMilestoneCount(pendingFiles.size)) {
                    if (pendingFiles.size > 1) {
                        pendingFiles.sortWith(compareByDescending { it.dateAdded })
                    }
                }
            } catch (e: Exception) {
                // A failing file does not stop the scan
            }
        }
    }

    /**
     * Handles one file of the album scan. Progress goes to photoState, the file joins visibleFiles
     * when addFileIfMatches accepts it, and albums is a local list that is dropped afterwards. No
     * hidden detection happens here, so a file without a known extension can only be listed as an
     * other file, and only for OtherType or AllFile.
     */
    suspend fun scanSingleFile(file: File, fileType: FileType) {
        mutex.withLock {
            // With totalScanCount 200, the 50th file gives 25.0.
            val percent = processedScanCount.incrementAndGet() * 1.0 / totalScanCount.get() * 100
            photoState.value = ItemScanInProgress(null, percent)
            val albums = ArrayList<AlbumFile>()
            if (!addFileIfMatches(file, albums, visibleFiles, fileType, false, false, false, MediaMetadata(0, 0, 0L, false))) {
                return@withLock
            }
            if (isMilestoneCount(visibleFiles.size)) return@withLock
        }
    }

    suspend fun collectScreenshot(file: File) {
        mutex.withLock {
            // The match is on the whole path in any case, so every image inside a folder named
            // Screenshots counts, as does any image file with the word in its name.
            if (!file.path.lowercase().contains("screenshot")) return@withLock
            if (!file.path.isImageFile()) return@withLock
            try {
                val isEncrypted = file.isEncryptedFile()
                val isDeleted = file.isDeletedFile()
                val screenshot: ItemFile = PhotoFile(
                    file.name,
                    file.path,
                    file.lastModified(),
                    formatDate(file.lastModified()),
                    file.length(),
                    isDeleted,
                    isEncrypted
                )
                // Each screenshot starts out selected.
                screenshot.selected = true
                screenshotFiles.add(screenshot)
            } catch (e: Exception) {
                // Unreadable files are skipped
            }
        }
    }

    /**
     * Walks the tree, skipping directories whose path contains "cache", and passes every regular
     * file to classifyFile, which takes the lock for each file.
     */
    suspend fun scanDirectoryForType(fileType: FileType, albumType: AlbumType, files: List<File>) {
        for (file in files) {
            if (!file.isDirectory) {
                classifyFile(fileType, albumType, file)
                continue
            }
            if (file.isCacheFile()) continue
            scanDirectoryForType(fileType, albumType, file.path.listChildFiles())
        }
    }

    /**
     * showProgress is passed to processFile as its forceRefresh flag.
     */
    suspend fun scanFilesRecursively(list: List<File>, value: FileType, showProgress: Boolean) {
        for (file in list) {
            if (!file.isDirectory) {
                processFile(file, value, showProgress)
                continue
            }
            if (file.isCacheFile()) continue
            scanFilesRecursively(file.path.listChildFiles(), value, showProgress)
        }
    }

    /**
     * Unlike the other walks, this one skips no cache folders.
     */
    suspend fun collectFilesRecursively(item: List<File>, value: FileType) {
        for (file in item) {
            if (!file.isDirectory) {
                scanSingleFile(file, value)
                continue
            }
            collectFilesRecursively(file.path.listChildFiles(), value)
        }
    }

    suspend fun collectScreenshots(item: List<File>) {
        for (file in item) {
            if (!file.isDirectory) {
                collectScreenshot(file)
                continue
            }
            if (file.isCacheFile()) continue
            collectScreenshots(file.path.listChildFiles())
        }
    }

    /**
     * Tries to add one file to files and to albums, and returns true only when the file was added;
     * zero-length files never are. A photo or video rebuilds the "all" album from the whole of
     * files and joins its folder album named by getAlbumName. That album is sorted newest first
     * and freed of duplicates by equality, then all albums are sorted by file count, with any
     * deleted album pinned at index 0. Other files go to one album per kind instead.
     */
    fun addFileIfMatches(
        file: File,
        albums: ArrayList<AlbumFile>,
        files: MutableList<ItemFile>,
        fileType: FileType,
        groupDeleted: Boolean,
        isHiddenImage: Boolean,
        isHiddenVideo: Boolean,
        knownVideoInfo: MediaMetadata
    ): Boolean {
        // The stripped path is used only for type checks; stored files keep the real path and
        // name.
        val decodedPath = file.path
            .removeSuffix(".trash")
            .removeSuffix(".(null)")

        // With AllFile neither show flag below is set, so only the extension routes the file, and
        // a video keeps these all-zero values.
        var recoverState = MediaMetadata(0, 0, 0L, false)

        val shouldShowImage = fileType is PhotoType &&
                !decodedPath.isVideoFile() &&
                !decodedPath.isAudioFile() &&
                !decodedPath.isDocumentFile() &&
                !decodedPath.isCodeFile() &&
                !decodedPath.isExcludedFile() &&
                !decodedPath.isArchiveFile() &&
                !decodedPath.isApkFile() &&
                (decodedPath.isImageFile() || isHiddenImage)

        val shouldShowVideo: Boolean
        // For an unknown extension, the caller's probe result and metadata are reused instead of
        // reading them again.
        if (fileType is VideoType &&
            !decodedPath.isImageFile() &&
            !decodedPath.isAudioFile() &&
            !decodedPath.isDocumentFile() &&
            !decodedPath.isCodeFile() &&
            !decodedPath.isExcludedFile() &&
            !decodedPath.isArchiveFile() &&
            !decodedPath.isApkFile()
        ) {
            if (decodedPath.isVideoFile()) {
                recoverState = appContext.readMediaMetadata(decodedPath)
                shouldShowVideo = recoverState.isValid
            } else {
                shouldShowVideo = isHiddenVideo
                recoverState = knownVideoInfo
            }
        } else {
            shouldShowVideo = false
        }

        // Album of the deleted files; it is put back at the front of the list
        val deletedAlbum = {
            albums.firstOrNull { it.name == "deleted" }?.also { albums.remove(it) }
                ?: AlbumFile("deleted", type = fileType, albumType = AlbumType.HiddenFiles)
        }
        // Created on first use and then kept; its files are replaced with a full copy of files on
        // each photo or video.
        val allAlbum = {
            albums.firstOrNull { it.name == "all" }
                ?: AlbumFile("all", type = fileType, albumType = AlbumType.All).also { albums.add(it) }
        }
        // Found by folder name. Files for which getAlbumName returns "" all share the album with
        // that name.
        val albumByName = { name: String ->
            albums.firstOrNull { it.name == name }
                ?: AlbumFile(name, type = fileType).also { albums.add(it) }
        }

        // A file that is neither an image nor a video is treated as an other file. A file that
        // fails its branch's type or size test falls through to false.
        if (!decodedPath.isImageFile() && !shouldShowImage) {
            if (!decodedPath.isVideoFile() && !shouldShowVideo) {
                if ((fileType == OtherType || fileType == AllFile) &&
                    file.length() > 0L && !isHiddenImage && !isHiddenVideo
                ) {
                    val format = FormatOfFile.fromPath(decodedPath)
                    val isDeleted = file.isDeletedFile()
                    val otherFile = OtherFile(
                        file.name,
                        file.path,
                        file.lastModified(),
                        formatDate(file.lastModified()),
                        file.length(),
                        isDeleted,
                        format
                    )
                    // One album per AlbumType, found by type and named after it. Unlike
                    // classifyFile, archives get their own Zip album here.
                    val addToTypeAlbum = { albumType: AlbumType ->
                        val album = albums.firstOrNull { it.albumType == albumType }
                            ?: AlbumFile(albumType.toString(), type = fileType, albumType = albumType).also { albums.add(it) }
                        album.files = album.files + otherFile
                    }
                    when {
                        decodedPath.isDocumentFile() -> addToTypeAlbum(AlbumType.Document)
                        decodedPath.isAudioFile() -> addToTypeAlbum(AlbumType.Audio)
                        decodedPath.isApkFile() -> addToTypeAlbum(AlbumType.Apk)
                        decodedPath.isArchiveFile() -> addToTypeAlbum(AlbumType.Zip)
                        else -> addToTypeAlbum(AlbumType.Other)
                    }
                    // Larger albums come first.
                    if (albums.size > 1) {
                        albums.sortWith(compareByDescending { it.files.size })
                    }
                    files.add(otherFile)
                    return true
                }
            } else if ((fileType == VideoType || fileType == AllFile) && file.length() > 0L) {
                val videoFile = VideoFile(
                    file.name,
                    file.path,
                    file.lastModified(),
                    formatDate(file.lastModified()),
                    file.length(),
                    file.isDeletedFile() || isHiddenVideo,
                    recoverState.duration,
                    recoverState.width,
                    recoverState.height
                )
                files.add(videoFile)
                // Every hidden file in files so far goes into the deleted album, not just this
                // one. The album is held out of the list until the size sort is done.
                val deletedGroup = if (groupDeleted) {
                    val deletedFiles = files.filter { it.isHidden }.toMutableList()
                    if (deletedFiles.isNotEmpty()) deletedAlbum().also { it.files = deletedFiles } else null
                } else {
                    null
                }
                // A copy, so later changes to files do not alter the album.
                allAlbum().files = files.toMutableList()
                val folderAlbum = albumByName(getAlbumName(file))
                val folderFiles = folderAlbum.files.toMutableList()
                folderFiles.add(videoFile)
                if (folderFiles.size > 1) {
                    folderFiles.sortWith(compareByDescending { it.dateAdded })
                }
                // distinct keeps the first of equal entries, which after the sort is the newest.
                folderAlbum.files = folderFiles.distinct().toMutableList()
                if (albums.size > 1) {
                    albums.sortWith(compareByDescending { it.files.size })
                }
                if (deletedGroup != null) {
                    // Re-inserted at the front only after the size sort, so the deleted album
                    // leads the list.
                    albums.add(0, deletedGroup)
                    return true
                }
                return true
            }
        } else if ((fileType == PhotoType || fileType == AllFile) && file.length() > 0L) {
            val isEncrypted = file.isEncryptedFile()
            val isDeleted = file.isDeletedFile() || isHiddenImage
            val photoFile = PhotoFile(
                file.name,
                file.path,
                file.lastModified(),
                formatDate(file.lastModified()),
                file.length(),
                isDeleted,
                isEncrypted
            )
            files.add(photoFile)
            val deletedGroup = if (groupDeleted) {
                val deletedFiles = files.filter { it.isHidden }.toMutableList()
                if (deletedFiles.isNotEmpty()) deletedAlbum().also { it.files = deletedFiles } else null
            } else {
                null
            }
            allAlbum().files = files.toMutableList()
            val folderAlbum = albumByName(getAlbumName(file))
            val folderFiles = folderAlbum.files.toMutableList()
            folderFiles.add(photoFile)
            if (folderFiles.size > 1) {
                folderFiles.sortWith(compareByDescending { it.dateAdded })
            }
            folderAlbum.files = folderFiles.distinct().toMutableList()
            if (albums.size > 1) {
                albums.sortWith(compareByDescending { it.files.size })
            }
            if (deletedGroup != null) {
                albums.add(0, deletedGroup)
            }
            return true
        }
        return false
    }

    /**
     * Lists the screenshots of shared storage again: screenshotFiles is refilled by a walk that
     * skips cache folders, and the list is published on audioState as FilesLoaded.
     */
    fun countScreenshots() {
        viewModelScope.launch(Dispatchers.IO) {
            // Emptied under the lock before the walk, so a later run does not add the same
            // screenshots twice.
            mutex.withLock { screenshotFiles.clear() }
            collectScreenshots(loadRootFiles())
            // The published list is a copy taken under the lock.
            audioState.value = album.FilesLoaded(mutex.withLock { ArrayList(screenshotFiles) })
        }
    }

    /** Takes the deleted files out of the published screenshot list (RefreshSelectionJob). */
    fun removeDeletedFiles(deletedFiles: List<ItemFile>) {
        viewModelScope.launch { RefreshSelectionJob(deletedFiles, this@FileScanViewModel).invoke() }
    }

    /** The scan's summary has been handed on: its albums become browsable (AlbumScanComplete). */
    fun showAlbums() {
        (scanState.value as? AlbumScanSuccess)?.let { scanState.value = album.AlbumScanComplete(it.albumFiles) }
    }

    /** Publishes [albums] as the browsable albums of the scan, after files were taken out of them. */
    fun emitGroups(albums: List<AlbumFile>) {
        scanState.value = album.AlbumScanComplete(ArrayList(albums))
    }

    /** Forgets the last scan's result, so the album list starts a new scan ([startScan]). */
    fun refresh() {
        // startScan never empties foundFiles or pendingFiles itself, so without this step the next
        // scan would append to the previous albums. Idle is set only after the clear, so a scan
        // started from Idle begins empty.
        viewModelScope.launch {
            mutex.withLock {
                foundFiles.clear()
                pendingFiles.clear()
            }
            scanState.value = ScanState.Idle
        }
    }

    /** Measures the storage and its split by file type; the summary is published on selectedAlbumFlow. */
    fun countResize() {
        viewModelScope.launch { storageStatsLoaderCoroutine() }
    }

    /**
     * Public directory paths, each ending in a separator, resolved once when the class is first
     * used.
     */
    companion object {
        val oggMimeTypes = arrayListOf("application/ogg")
        val androidDirPath =
            Environment.getExternalStoragePublicDirectory("Android").absolutePath + File.separator
        val androidMediaDirPath = androidDirPath + "media" + File.separator
        val musicDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath + File.separator
        val podcastsDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).absolutePath + File.separator
        val ringtonesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).absolutePath + File.separator
        val alarmsDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).absolutePath + File.separator
        val notificationsDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).absolutePath + File.separator
        val picturesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + File.separator
        val moviesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath + File.separator
        val downloadsDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
        val dcimDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator
        val documentsDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + File.separator
        /**
         * getAlbumName takes the first root in this order that prefixes a path.
         */
        val storageRoots by lazy {
            listOf(
                androidDirPath,
                musicDirPath,
                podcastsDirPath,
                ringtonesDirPath,
                alarmsDirPath,
                notificationsDirPath,
                picturesDirPath,
                moviesDirPath,
                downloadsDirPath,
                dcimDirPath,
                documentsDirPath
            )
        }
        /**
         * The first lies under DCIM and the second under Documents.
         */
        val dcimRecoveryDirPath = dcimDirPath + "RecoveryAllFiles"
        val dcimRecoveryDirPath2 = documentsDirPath + "RecoveryAllFiles"
        /** Where a restore puts the files that are neither photos nor videos. */
        val recoveryDirPath = dcimRecoveryDirPath2

        /**
         * Names the folder album of a file under primary storage. Taking the public folders as
         * /storage/emulated/0/DCIM/ and so on: DCIM/Camera/a.jpg gives "Camera", DCIM/a.jpg gives
         * "DCIM", and Android/media/pkg/Pictures/a.jpg gives "Pictures". Foo/a.jpg, under no root,
         * gives "Foo". A file directly in the storage root, or outside "/storage/emulated/0/",
         * gives "".
         */
        fun getAlbumName(file: File): String {
            if (!file.absolutePath.startsWith("/storage/emulated/0/")) return ""
            val root = storageRoots.firstOrNull { file.absolutePath.startsWith(it) } ?: ""
            if (root.isNotBlank()) {
                if (file.absolutePath.startsWith(androidMediaDirPath)) {
                    val relative = file.absolutePath.removePrefix(androidMediaDirPath)
                    // Regex replace keeps any text it does not match, so "pkg/a.jpg", which has
                    // only one slash, comes back unchanged.
                    return Regex(".+?/(\\w+)/.*").replace(relative, "$1")
                }
                val relative = file.absolutePath.removePrefix(root)
                return if (relative.contains("/")) {
                    Regex("(\\w+)/.*").replace(relative, "$1")
                } else {
                    // With no slash left, the root's own last folder names the album.
                    Regex(".+/(.*)/").replace(root, "$1")
                }
            }
            val relative = file.absolutePath.removePrefix("/storage/emulated/0/")
            return if (relative.contains("/")) {
                Regex("(\\w+)/.*").replace(relative, "$1")
            } else {
                Regex(".+/(.*)/").replace(root, "$1")
            }
        }

        /**
         * Any path containing "cache" in any case counts, such as a folder named "MyCachedPics".
         * The walks test it only on directories.
         */
        fun File.isCacheFile(): Boolean {
            return path.lowercase().contains("cache")
        }

        /**
         * True unless the size is at most 5 or a multiple of every step whose threshold it
         * exceeds. So it is false at 1 to 5, at multiples of 5 up to 100, of 10 up to 200 and of
         * 20 up to 300, then only at 360, 480 and multiples of 600. This is because each larger
         * range must also pass all the smaller steps.
         */
        fun isMilestoneCount(size: Int): Boolean {
            return (size > 1000 && size % 100 != 0) ||
                    (size > 500 && size % 50 != 0) ||
                    (size > 400 && size % 40 != 0) ||
                    (size > 300 && size % 30 != 0) ||
                    (size > 200 && size % 20 != 0) ||
                    (size > 100 && size % 10 != 0) ||
                    (size > 5 && size % 5 != 0)
        }

        val documentMimeTypes = arrayListOf(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/javascript"
        )
    }
}
