/*
 * Turns default-network callbacks into copies of the monitor's CurrentNetwork state, each applied
 * with update so that concurrent callbacks do not overwrite each other's fields.
 */
package app.netmonitor

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.update

class NetworkStateCallback(private val monitor: NetworkConnectionManager) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        monitor.state.update { it.copy(isAvailable = true) }
    }

    override fun onLost(network: Network) {
        // Losing the network also clears the capabilities, so a stale VALIDATED set cannot keep
        // isConnected true.
        monitor.state.update { it.copy(networkCapabilities = null, isAvailable = false) }
    }

    override fun onUnavailable() {
        monitor.state.update { it.copy(networkCapabilities = null, isAvailable = false) }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.state.update { it.copy(networkCapabilities = networkCapabilities) }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        monitor.state.update { it.copy(isBlocked = blocked) }
    }
}
