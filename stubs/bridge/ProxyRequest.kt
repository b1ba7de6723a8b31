// Stands in for one query of facebook-core's billing bridge: the value it asks about (the product
// type).
package bridge

class ProxyRequest(val value: Any?)
