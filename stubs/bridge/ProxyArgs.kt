// Stands in for facebook-core's in-app-purchase product type (billing's "inapp" and "subs"), which
// facebook-core 17.0.0 does not hold.
package bridge

enum class ProxyArgs(val type: String) {
    INAPP("inapp"),
    SUBS("subs"),
}
