/*
 * Coordinates storage access requests for a FilterHost fragment. attach stores the fragment,
 * preferences and callbacks and adds this object as a lifecycle observer, so attach must come
 * before any other call. onCreate then registers the launchers this Android version needs.
 * showPermissionDialog picks a dialog, a rationale sheet or a direct request, and
 * openPermissionSettings launches the request. Results come back through PermissionResultHandler
 * to permissionGranted.
 */
package app.storage.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.dialogs.RationaleSheet
import app.dialogs.StoragePermissionDialog
import app.prefs.AppPreferences
import app.restored.EventDispatchLambda
import app.screens.FilterHost
import app.screens.ScreenType
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.ui.guidelinepermission.GuidelineGrantPermissionActivity
import extensions.ActivityExtensions

class StoragePermissionManager : DefaultLifecycleObserver
{
    companion object
    {
        // Factory kind 0 builds the app-details settings launcher, whose result is judged by
        // read-storage permission.
        private const val DEFAULT_CODE = 0
    }

    /** The screen that asked for access last; the grant callback opens it. */
    var pendingAccess: ScreenType? = null
        private set
    // Each launcher is lazy, so it is registered only when first referenced; onCreate references
    // the ones in use.
    private val appSettingsLauncher by lazy {
        PermissionLauncherFactory(
            this, DEFAULT_CODE
        ).invoke() as ActivityResultLauncher<Intent>
    }

    private val legacyPermissionLauncher by lazy {
        PermissionLauncherFactory(
            this, 1
        ).invoke() as ActivityResultLauncher<String>
    }

    private val allFilesLauncher by lazy {
        PermissionLauncherFactory(
            this, 2
        ).invoke() as ActivityResultLauncher<Intent>
    }

    private var storageDialog: StoragePermissionDialog? = null
    private var rationaleSheet: RationaleSheet? = null

    private val writePermissionLauncher by lazy {
        PermissionLauncherFactory(
            this, 3
        ).invoke() as ActivityResultLauncher<String>
    }

    // Started whenever a settings screen is opened, and cancelled and cleared by the result
    // handler on denial.
    var settingsTimer: CountDownTimer? = null

    // Set only by attach; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var fragment: FilterHost

    private lateinit var appPreferences: AppPreferences

    lateinit var onUserSelectDoNotShowAgain: (Boolean) -> Unit

    lateinit var permissionGranted: (Boolean) -> Unit

    override fun onDestroy(owner: LifecycleOwner)
    {
        legacyPermissionLauncher.unregister()
        allFilesLauncher.unregister()
        appSettingsLauncher.unregister()
        writePermissionLauncher.unregister()
        storageDialog?.dismiss()
        rationaleSheet?.dismiss()
    }

    fun attach(
        fragment: FilterHost,
        appPreferences: AppPreferences,
        onDoNotShowAgain: (Boolean) -> Unit,
        onPermissionGranted: (Boolean) -> Unit
    )
    {
        this.fragment = fragment
        this.appPreferences = appPreferences
        this.onUserSelectDoNotShowAgain = onDoNotShowAgain
        this.permissionGranted = onPermissionGranted
        // A newly added observer is brought up to the lifecycle's current state, so if the
        // fragment is already created, onCreate runs at once.
        fragment.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner)
    {
        // Referencing a lazy property forces its registration: on R and above only the all-files
        // launcher is registered, below R the other three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            allFilesLauncher
        }
        else
        {
            appSettingsLauncher
            legacyPermissionLauncher
            writePermissionLauncher
        }
    }

    // isSystem matters only below Android R, where it picks the app-details screen over a runtime
    // request.
    fun openPermissionSettings(isSystem: Boolean = false)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            val launcher = allFilesLauncher
            BaseApp.isOpeningSystemSettings = true
            settingsTimer = SettingsCountDownTimer(this@StoragePermissionManager).start()
            try
            {
                val intent = Intent().apply {
                    // This per-package screen may be missing, in which case launch throws; the
                    // catch then opens the general all-files list, without the package data or the
                    // guideline activity.
                    action = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                launcher.launch(intent)
                openGuidelineActivity()
            }
            catch (e: Exception)
            {
                launcher.launch(
                    Intent().apply { action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION })
            }
        }
        else
        {
            // Below R, true opens app details and later checks read permission, while false
            // requests write permission and forwards the granted flag.
            if (isSystem)
            {
                BaseApp.isOpeningSystemSettings = true
                settingsTimer = SettingsCountDownTimer(this@StoragePermissionManager).start()
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                appSettingsLauncher.launch(intent)
            }
            else
            {
                writePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun openGuidelineActivity()
    {
        // The guideline is shown only when enabled and on API levels below UPSIDE_DOWN_CAKE.
        if (ActivityExtensions.isGuidelineEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            val context = fragment.requireContext()
            val intent =
                Intent(context, GuidelineGrantPermissionActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK }
            fragment.startActivity(intent)
        }
    }

    fun showPermissionDialog(targetScreen: ScreenType)
    {
        // Recorded before the lifecycle check, so it is kept even when nothing is shown.
        pendingAccess = targetScreen
        val requestCount = appPreferences.storagePermissionRequestCount

        // If the fragment is not yet CREATED, nothing is shown and no request is made.
        if (fragment.lifecycle.currentState >= Lifecycle.State.CREATED)
        {
            // From R onward the dialog is always shown, whatever the request count, and granting
            // opens all-files settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                storageDialog =
                    StoragePermissionDialog(fragment.requireContext())
                        .apply {
                            onGrant = {
                                openPermissionSettings()
                            }
                        }.also { it.show() }
            }
            // After two earlier requests the rationale sheet is shown instead
            else if (requestCount >= 2)
            {
                rationaleSheet = RationaleSheet().apply {
                    callback = EventDispatchLambda(7, this@StoragePermissionManager, this)
                }.also {
                    it.show(fragment.childFragmentManager, RationaleSheet::class.java.name)
                }
            }
            else
            {
                // The count is bumped in a deferred block while the request starts immediately.
                // Starting from 0, two calls take it to 2, and the third call shows the rationale
                // sheet instead.
                ScopeLauncher.launchWhenReady(fragment) {
                    appPreferences.let { prefs -> prefs.storagePermissionRequestCount += 1 }
                }
                openPermissionSettings(false)
            }
        }
    }
}
