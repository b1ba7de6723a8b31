// androidx.webkit's classes under the renamed names the app's copies of library code use.
package S1

typealias c_2 = androidx.webkit.WebMessageCompat

typealias d_2 = androidx.webkit.WebMessagePortCompat

typealias e_2 = androidx.webkit.WebViewCompat.WebMessageListener
