// androidx.activity's view ids under the renamed name the app's copies of library code use.
package g

/**
 * An alias only: references go straight to the library's class.
 */
typealias C_2 = androidx.activity.R.id
