// Stands in for kotlinx.serialization's internal EnumDescriptor under the name the app's build gave
// it: the descriptor of an enum, one element per constant.
package app.serialization

class EnumMap(serialName: String, elementsCount: Int) : EnumMapBuilder(serialName, elementsCount)
