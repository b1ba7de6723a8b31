/*
 * Turns the outcome of a permission request or settings screen into one boolean passed to the
 * owner's permissionGranted callback. The kind given by PermissionLauncherFactory picks how that
 * boolean is found. Kind 0 checks all-files access and kind 1 forwards the request result
 * unchanged. Kind 2 forwards it too, and on denial may also notify onUserSelectDoNotShowAgain. Any
 * other kind checks read-storage permission. In kinds 0 and 2 and the fallback branch, a denial
 * first cancels and clears the owner's settings timer.
 */
package app.storage.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat

class PermissionResultHandler<T>(
    private val owner: StoragePermissionManager,
    private val kind: Int
) : ActivityResultCallback<T>
{
    override fun onActivityResult(value: T)
    {
        when (kind)
        {
            0 ->
            {
                // The cast only asserts the type; the grant is read from the current system state,
                // not from the returned result.
                value as ActivityResult
                // isExternalStorageManager exists only from Android R, so below R this branch
                // always reports false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
                {
                    owner.permissionGranted.invoke(true)
                }
                else
                {
                    owner.settingsTimer?.let { it.cancel(); owner.settingsTimer = null }
                    owner.permissionGranted.invoke(false)
                }
            }

            1 ->
            {
                val isGranted = value as Boolean
                owner.permissionGranted.invoke(isGranted)
            }

            2 ->
            {
                if (value as Boolean)
                {
                    owner.permissionGranted.invoke(true)
                }
                else
                {
                    // onUserSelectDoNotShowAgain is called only when the system says a rationale
                    // for write access should be shown; otherwise it is not called at all.
                    if (owner.fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        owner.onUserSelectDoNotShowAgain.invoke(true)
                    }
                    // The timer is cleared before the denial is reported, so it cannot run on
                    // after this result.
                    owner.settingsTimer?.let { it.cancel(); owner.settingsTimer = null }
                    owner.permissionGranted.invoke(false)
                }
            }

            else ->
            {
                // Reached for kind 3, the app-details settings launcher used below Android R, and
                // for any unlisted kind.
                value as ActivityResult
                if (ContextCompat.checkSelfPermission(
                        owner.fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                )
                {
                    owner.permissionGranted.invoke(true)
                }
                else
                {
                    owner.settingsTimer?.let { it.cancel(); owner.settingsTimer = null }
                    owner.permissionGranted.invoke(false)
                }
            }
        }
    }
}
