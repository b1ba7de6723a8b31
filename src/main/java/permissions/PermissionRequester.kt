/*
 * Wraps one registry launcher that tracks a single pending permission and routes a refusal to one
 * of two callbacks.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for one runtime permission at a time through the activity's result registry. A refusal
 * calls [onPermissionDenied] while the system would still ask again, and [onPermissionBlocked] once
 * it would not (the user chose not to be asked again). Build it before the screen starts; call
 * [release] when the screen goes.
 */
class PermissionRequester(
    private val activity: FragmentActivity,
    private val onPermissionDenied: () -> Unit,
    private val onPermissionBlocked: () -> Unit,
) {
    private var permission: String? = null

    /**
     * A registration made with an explicit key and no lifecycle owner lasts until release
     * unregisters it; the identity hash keeps keys distinct across instances.
     */
    private val launcher: ActivityResultLauncher<String> = activity.activityResultRegistry.register(
        "permission_requester_${System.identityHashCode(this)}",
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val asked = permission ?: return@register
        // A grant calls neither callback.
        if (!granted) {
            // Rationale true means the system will still prompt next time; false after a refusal
            // means it will not.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, asked)) {
                onPermissionDenied()
            } else {
                onPermissionBlocked()
            }
        }
    }

    fun request(permission: String) {
        // Stored before launching so the callback knows what was asked; a second request made
        // before the first answer replaces it.
        this.permission = permission
        launcher.launch(permission)
    }

    fun release() {
        launcher.unregister()
    }
}
