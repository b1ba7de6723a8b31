// The drawables under the name the player's listener and the file formats use.
package resources

/**
 * Same class as the feature module's R.drawable, reached by this name.
 */
typealias DrawableResources = com.elnetra.featuremain.R.drawable
