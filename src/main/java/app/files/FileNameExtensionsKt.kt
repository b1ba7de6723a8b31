/*
 * Receiver forms of the one-argument file checks and listChildFiles. Each passes its string, a
 * name or a path, straight to the function of the same name, so the results are exactly those of
 * that function.
 */
package app.files

import java.io.File

// The file-name checks of FileExtensionsKt called on the name or path itself, as their callers do.

fun String.isImageFile(): Boolean = isImageFile(this)

fun String.isVideoFile(): Boolean = isVideoFile(this)

fun String.isCodeFile(): Boolean = isCodeFile(this)

fun String.isArchiveFile(): Boolean = isArchiveFile(this)

fun String.isApkFile(): Boolean = isApkFile(this)

fun String.isAudioFile(): Boolean = isAudioFile(this)

fun String.isDocumentFile(): Boolean = isDocumentFile(this)

fun String.listChildFiles(): List<File> = listChildFiles(this)
