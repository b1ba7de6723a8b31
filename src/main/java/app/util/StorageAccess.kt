/*
 * A Context property that picks its check by API level.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * Whether the app may read the whole shared storage: from Android 11 the all-files access, before
 * it the storage permission.
 */
val Context.isAccessGranted: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // isExternalStorageManager reflects the all-files special access the user toggles in
        // system settings, not a runtime grant.
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }
