// Facebook SDK's ANR handler under the renamed name the app's copies of SDK code use.
package T3

/**
 * Uses of c_2 compile to ANRHandler itself, with no wrapper in between.
 */
typealias c_2 = com.facebook.internal.instrument.anrreport.ANRHandler
