/*
 * Exposes one drawable id to Java as a static field.
 */
package res

/**
 * The drawables the Java dialog listeners name (R.drawable's values under the name they import;
 * Java cannot reach a Kotlin typealias).
 */
object DrawableResources {
    @JvmField
    val ic_filter_sort_item_checked: Int = R.drawable.ic_filter_sort_item_checked
}
