package app.ext

import android.content.Context
import app.util.isAccessGranted

/**
 * Whether the app may go on to scan from this screen: it holds the access to shared storage
 * ([isAccessGranted]); without it the screens ask for the permission first.
 */
val Context.isAlive: Boolean
    get() = isAccessGranted
