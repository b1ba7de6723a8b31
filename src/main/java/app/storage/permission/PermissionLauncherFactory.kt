/*
 * Builds the result launcher for a numeric kind by registering a contract on the owner's fragment
 * with a PermissionResultHandler. Kinds 0 and 2 use StartActivityForResult with handler kinds 3
 * and 0. Kinds 1 and 3 use RequestPermission with handler kinds 2 and 1. So a launcher's kind and
 * its handler's kind differ.
 */
package app.storage.permission

import androidx.activity.result.contract.ActivityResultContracts

// Kinds 0-3 register the launchers; any other kind opens the permission settings
class PermissionLauncherFactory(
    private val owner: StoragePermissionManager,
    private val kind: Int
) : Function0<Any?>
{
    /**
     * The result is untyped, so callers cast it to the launcher type they expect; for unlisted
     * kinds it is the Unit returned by openPermissionSettings.
     */
    override fun invoke(): Any? = when (kind)
    {
        0 -> owner.fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(
                owner, 3
            )
        )

        1 -> owner.fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(), PermissionResultHandler(
                owner, 2
            )
        )

        2 -> owner.fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(
                owner, 0
            )
        )

        3 -> owner.fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(), PermissionResultHandler(
                owner, 1
            )
        )

        else -> owner.openPermissionSettings(false)
    }
}
