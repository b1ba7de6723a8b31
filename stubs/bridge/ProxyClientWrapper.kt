// Stands in for facebook-core's reflective bridge to the Play Billing client (its billing client
// wrapper, InAppPurchaseBillingClientWrapper, whose fields are private there): the client, one
// query on it, the interface of that query's listener, and the builder of its parameters.
package bridge

import java.lang.reflect.Method

class ProxyClientWrapper(
    /** The billing client's class, and the client itself (or null). */
    val clientClass: Class<*>,
    val clientInstance: Any?,
    /** The query and the interface of its listener. */
    val targetMethod: Method,
    val listenerInterface: Class<*>,
    /** The query parameters' class and its newBuilder; the builder's class, setter and build. */
    val paramsClass: Class<*>,
    val newBuilderMethod: Method,
    val builderClass: Class<*>,
    val setValueMethod: Method,
    val buildMethod: Method,
)
