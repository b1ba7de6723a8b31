/*
 * Produces the app's Remote Config instance by invoking a supplier and casting the result, which
 * throws ClassCastException if it is another type.
 */
package modules

import app.remoteconfig.RemoteConfigSupplier
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Provides the app's Firebase Remote Config instance, set up with its fetch settings and the
 * defaults from res/xml/remote_config_defaults (RemoteConfigSupplier's set-up variant).
 */
class ModuleA {
    fun provide(): FirebaseRemoteConfig = RemoteConfigSupplier(3).invoke() as FirebaseRemoteConfig
}
