package app.routing

import java.net.Proxy
import ka.p_2
import okhttp3.Address
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * Selects the proxies to try when connecting to an address.
 */
class RouteSelector(
  private val address: Address,
  private val routeDatabase: RouteDatabase,
  private val call: p_2,
  private val eventListener: EventListener
) {
  /* State for negotiating the next proxy to use. */
  private var proxies: List<Proxy> = emptyList()
  private var nextProxyIndex: Int = 0
  private var addresses: List<Any> = emptyList()

  /* State for negotiating failed routes */
  private val failedRoutes: MutableList<Any> = mutableListOf()

  init {
    // Proxies are chosen at construction, so hasNext is already accurate before any route is
    // requested.
    resetNextProxy(address.url)
  }

  /** Returns true if there's another proxy or route to try.  */
  val hasNext: Boolean
    get() = nextProxyIndex < proxies.size || failedRoutes.isNotEmpty()

  /**
   * The resulting list is never empty: a missing host, or a null or empty selector result, yields
   * only Proxy.NO_PROXY.
   */
  private fun resetNextProxy(url: HttpUrl) {
    fun selectProxies(): List<Proxy> {
      // If the URI lacks a host (as in "http://</"), don't call the ProxySelector.
      val uri = url.toUri()
      if (uri.host == null) return immutableListOf(Proxy.NO_PROXY)

      // Otherwise use the ProxySelector's choices, falling back to a direct connection.
      return address.proxySelector.select(uri)?.toImmutableList()
        ?.takeIf { it.isNotEmpty() }
        ?: immutableListOf(Proxy.NO_PROXY)
    }

    proxies = selectProxies()
    // Restart from the first entry so no proxy of the new list is skipped.
    nextProxyIndex = 0
  }
}
