// The strings under the name the album screen's filter callbacks use.
package strings

/**
 * Fields read through StringIds are the same resource ids as R.string's.
 */
typealias StringIds = com.elnetra.featuremain.R.string
