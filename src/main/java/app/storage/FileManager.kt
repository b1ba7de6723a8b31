package app.storage

import android.content.Context

/**
 * Access to the device's files for a view model, made with the application [context].
 */
class FileManager(val context: Context)
