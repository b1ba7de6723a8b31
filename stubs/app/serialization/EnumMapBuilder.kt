// Stands in for kotlinx.serialization's PluginGeneratedSerialDescriptor under the name the app's
// build gave it: a serial name and its elements' names, each marked optional or not, in order.
package app.serialization

open class EnumMapBuilder(
    val serialName: String,
    val elementsCount: Int,
) {
    private val names = ArrayList<String>(elementsCount)
    private val optional = ArrayList<Boolean>(elementsCount)

    /** Adds the next element under [name]. */
    fun put(name: String, isOptional: Boolean) {
        // The library's fixed arrays reject elements past elementsCount; these lists accept them.
        names.add(name)
        optional.add(isOptional)
    }
}
