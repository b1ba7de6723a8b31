// Stands in for kotlinx.serialization's internal EnumSerializer under the name the app's build gave
// it: an enum's serial name and its constants, from which its descriptor is built lazily.
package app.serialization

class EnumSerializer(
    val serialName: String,
    val constants: Array<out Enum<*>>,
)
