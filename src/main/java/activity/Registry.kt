/*
 * dispatchResult finds the key for a request code, then either delivers the result to that key's
 * callback or parks it in the pending bundle. All the maps share the same keys.
 */
package activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import result.DeferredObserver

/**
 * The activity results a screen waits for (as androidx.activity's ActivityResultRegistry keeps
 * them): each request code's key, each key's callback, the keys launched and not yet answered, and
 * the results that came while no callback was registered.
 */
class Registry {
    @JvmField val requestCodeToKey: MutableMap<Int, String> = HashMap()
    @JvmField val keyToCallback: MutableMap<String, DeferredObserver?> = HashMap()
    @JvmField val launchedKeys: MutableList<String> = ArrayList()
    @JvmField val pendingResults: Bundle = Bundle()
    @JvmField val parsedPendingResults: MutableMap<String, Any?> = HashMap()

    /**
     * Hands the result of [requestCode] to its callback when its key was launched, else keeps it
     * for the callback that registers later; false when no key has that request code.
     */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // An unknown request code returns false at once, and nothing is stored.
        val key = requestCodeToKey[requestCode] ?: return false
        val callback = keyToCallback[key]?.callback
        // The && short-circuits, so with no callback the key stays in launchedKeys. remove returns
        // true only for a launched key, and it also marks that key as answered.
        if (callback != null && launchedKeys.remove(key)) {
            callback.onResult(ActivityResult(resultCode, data))
        } else {
            // Drops any earlier parsed result for the key, so only this new ActivityResult remains
            // under the key.
            parsedPendingResults.remove(key)
            pendingResults.putParcelable(key, ActivityResult(resultCode, data))
        }
        return true
    }
}
