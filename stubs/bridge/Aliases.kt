// The names that copies of facebook-core's billing bridge use for the classes beside them.
package bridge

/** The bridge, as the purchase-history query names it. */
typealias ProxyCompletion = ProxyInvoker

/** The handler behind a billing listener that gets the query's values and completion together. */
typealias ProxyArgsHandler = CallbackProxy

/** The bridge, as the queries that take the raw request value name it. */
typealias ProxyWrapper = ProxyClientWrapper
