/*
 * Tracks whether the device's default network can reach the internet and exposes the answer as a
 * StateFlow<Boolean>. The constructor registers a NetworkStateCallback, which writes each
 * connectivity event into the shared state flow. networkState maps every CurrentNetwork snapshot
 * through isConnected and shares the result in the given scope while it has subscribers.
 */
package app.netmonitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class NetworkConnectionManager @Inject constructor(
    context: Context,
    coroutineScope: CoroutineScope,
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val callback = NetworkStateCallback(this)

    val state = MutableStateFlow(CurrentNetwork(
        false,
        networkCapabilities = null,
        isAvailable = false,
        isBlocked = false
    )
    )

    /**
     * Seeded with isConnected of the current value so readers get an answer before the first
     * mapped emission; for the initial snapshot this is false.
     */
    val networkState: StateFlow<Boolean> = state
        .map { state -> isConnected(state) }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), isConnected(state.value))

    init {
        // isListening is set before registering, and isConnected returns false whenever it is
        // unset.
        if (!state.value.isListening) {
            state.update { it.copy(isListening = true) }
            @Suppress("MissingPermission")
            connectivityManager.registerDefaultNetworkCallback(
                callback,
            )
        }
    }

    /**
     * Example: an available, unblocked Wi-Fi network with INTERNET but not yet VALIDATED gives
     * false; once onCapabilitiesChanged delivers VALIDATED, the result turns true.
     */
    fun isConnected(state: CurrentNetwork): Boolean {
        return state.isListening
                && state.isAvailable
                && !state.isBlocked
                && state.networkCapabilities.let { networkCapabilities ->
            networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    )
        }
    }
}
