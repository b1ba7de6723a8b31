// The names this package's code uses for classes that stand elsewhere.
package T1

/** The reply proxy of a JavaScript message (androidx.webkit's JavaScriptReplyProxyImpl). */
typealias j_2 = androidx.webkit.internal.JavaScriptReplyProxyImpl
