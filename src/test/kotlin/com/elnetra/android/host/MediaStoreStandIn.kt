/*
 * Answers media queries from the real files under one folder, so code that reads MediaStore sees
 * what a test wrote there. register attaches the provider to Robolectric's content resolver and
 * also declares the folder Environment reports as the primary emulated volume, with set sizes.
 * query walks the folder again on each call, so a file written after registration shows up in the
 * next query. The uri, selection, arguments and sort order are never read, so every query returns
 * every file.
 */
package com.elnetra.android.host

import android.app.usage.StorageStatsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder

/**
 * Stands in for Android's media provider (authority "media"), which Robolectric does not have: the
 * host's part, as a device's media store would be. It answers a query of the Files table (or of
 * any media table) with one row per file under the storage folder [storage], with the columns
 * asked for among _id, _data (the device path, /storage/emulated/0/...), _size, mime_type (from
 * the file's extension, null when unknown), _display_name and date_modified (seconds). It changes
 * nothing: inserts, updates and deletes answer as a provider that refuses them.
 */
class MediaStoreStandIn(private val storage: File) : ContentProvider() {

    /**
     * No setup is needed here: the folder comes from the constructor and is read again at each
     * query.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        // Uses the requested columns in the order asked for, or all six when the projection is
        // null; a column outside the six gets null in every row.
        val columns = projection?.map { it }?.toTypedArray() ?: ALL_COLUMNS
        val cursor = MatrixCursor(columns)
        val root = storage.absoluteFile
        // Files are sorted by path, so _id stays the same between queries while the files do not
        // change, and index 0 gets _id 1. A new file whose path sorts earlier shifts every later
        // _id up by one.
        root.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEachIndexed { index, file ->
            val devicePath = AppHost.DEVICE_STORAGE + "/" + file.relativeTo(root).invariantSeparatorsPath
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaColumns._ID -> index + 1L
                    MediaColumns.DATA -> devicePath
                    MediaColumns.SIZE -> file.length()
                    MediaColumns.MIME_TYPE -> mimeTypeOf(file.name)
                    MediaColumns.DISPLAY_NAME -> file.name
                    // lastModified is in milliseconds, while date_modified is in seconds, so 5500
                    // ms becomes 5.
                    MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Nothing is inserted and no file is created; callers get a null uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Deletes and updates report zero rows and leave the files as they are.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    companion object {
        /**
         * The columns returned when a query passes no projection, in this order.
         */
        private val ALL_COLUMNS = arrayOf(
            MediaColumns._ID,
            MediaColumns.DATA,
            MediaColumns.SIZE,
            MediaColumns.MIME_TYPE,
            MediaColumns.DISPLAY_NAME,
            MediaColumns.DATE_MODIFIED,
        )

        fun mimeTypeOf(name: String): String? {
            // Takes only the text after the last dot, lower-cased, so "IMG.JPG" is looked up as
            // "jpg". A name without a dot, or one that ends in a dot, returns null at once.
            val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
            if (extension.isEmpty()) return null
            // Null when MimeTypeMap has no type for the extension.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        /**
         * Registers the stand-in for authority "media" over [storage], and makes the folder that
         * Environment reports the device's primary storage volume, of [totalBytes] with
         * [freeBytes] free (what StorageManager and StorageStatsManager answer for it).
         */
        fun register(
            storage: File,
            totalBytes: Long = 64L * 1024 * 1024 * 1024,
            freeBytes: Long = 32L * 1024 * 1024 * 1024,
            context: Context = RuntimeEnvironment.getApplication(),
        ): MediaStoreStandIn {
            val provider = MediaStoreStandIn(storage)
            // attachInfo gives the provider its context and authority, and calls onCreate.
            provider.attachInfo(context, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
            // From here on, a ContentResolver query on any media uri in this process reaches this
            // provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)

            val storageManager = context.getSystemService(StorageManager::class.java)
            // Built on the folder Environment reports now. In AppHost that folder is the
            // DEVICE_STORAGE link, which the constructor set through useAsSharedStorage.
            val volume = StorageVolumeBuilder(
                "primary",
                Environment.getExternalStorageDirectory(),
                "Internal storage",
                Process.myUserHandle(),
                Environment.MEDIA_MOUNTED,
            ).setIsPrimary(true).setIsEmulated(true).build()
            shadowOf(storageManager).addStorageVolume(volume)
            // Environment's list of the user's external storage folders (read by
            // isExternalStorageManager) holds the primary volume too.
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
            // Sizes are given for the default storage uuid: 64 GiB total and 32 GiB free by
            // default, so free space reads as half.
            shadowOf(context.getSystemService(StorageStatsManager::class.java))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, freeBytes, totalBytes)
            return provider
        }
    }
}
