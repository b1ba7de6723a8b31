package app.player

import app.prefs.AppPreferences
import app.screens.FilterHost
import app.storage.permission.StoragePermissionManager

/**
 * The detail screen's form of [StoragePermissionManager.attach]: [onRequestPermission] runs when
 * the user chose not to be asked again, [onAppSettings] when access was granted.
 */
fun StoragePermissionManager.attach(
    fragment: FilterHost,
    appPreferences: AppPreferences,
    onRequestPermission: () -> Unit,
    onAppSettings: () -> Unit,
) = attach(fragment, appPreferences, { onRequestPermission() }, { onAppSettings() })
