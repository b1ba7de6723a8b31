// Stands in for facebook-core's reflective bridge to the Play Billing client (its billing client
// wrapper for billing 5 to 7, which facebook-core 17.0.0 does not hold): the client, the two
// queries the analytics SDK runs on it and the interfaces of their listeners.
package bridge

import java.lang.reflect.Method

class ProxyInvoker(
    /** The billing client's class. */
    val ownerClassValue: Class<*>,
    /** The billing client, or null. */
    val instance: Any?,
    /** The product-details listener's interface, and the query that takes one. */
    val proxyClass: Class<*>,
    val overloadMethod: Method,
    /** The purchase-history listener's interface, and the query that takes one. */
    val completionClass: Class<*>,
    val method: Method,
    /** Builds a query's parameters. */
    val argsFactory: ArgsFactory,
) {
    /** The billing client, or null. */
    val onReset: Any? get() = instance

    /** The parameters of a query for [productType] (and the product [ids]), or null. */
    fun buildArgs(productType: ProxyArgs, ids: java.util.ArrayList<*>?): Any? = argsFactory.build(productType, ids)

    fun interface ArgsFactory {
        fun build(productType: ProxyArgs, ids: java.util.ArrayList<*>?): Any?
    }
}
