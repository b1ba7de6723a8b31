// Where a failed image load was going, as the image listeners name Glide's target.
package imagetarget

/**
 * The star projection accepts a target of any resource type, here a Drawable one.
 */
typealias ImageTarget = com.bumptech.glide.request.target.Target<*>
