// The strings under the name the player's listener uses.
package resources

/**
 * Same class as the feature module's R.string, reached by this name.
 */
typealias StringIds = com.elnetra.featuremain.R.string
