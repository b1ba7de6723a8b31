/*
 * Wraps one Remote Config instance for string reads and for a fetch-and-activate call that reports
 * through a Boolean callback.
 */
package params

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The remote values of the app's parameters (the keys of app.params.AppParams), read from Firebase
 * Remote Config: the fetched value, or the app's default until a fetch brings one.
 */
class ParamsHolder(val remoteConfig: FirebaseRemoteConfig) {

    /** The value of [key] as text; "" when neither the server nor the defaults have it. */
    fun getString(key: String): String = remoteConfig.getString(key)

    /** Fetches the values from the server and makes them current; [onDone] runs when it ends. */
    fun fetchAndActivate(onDone: (Boolean) -> Unit) {
        // onDone gets whether the task succeeded, not the task's own Boolean, so a fetch that
        // activated nothing new still reports true; after a failure the earlier values stay.
        remoteConfig.fetchAndActivate().addOnCompleteListener { onDone(it.isSuccessful) }
    }
}
