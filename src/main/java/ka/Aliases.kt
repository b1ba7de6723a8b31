// OkHttp types under the renamed package the app's copies of OkHttp code import.
package ka

/**
 * p_2 is exactly okhttp3.Call, so code using either name works together.
 */
typealias p_2 = okhttp3.Call
