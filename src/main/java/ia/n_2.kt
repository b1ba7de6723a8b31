/*
 * A base for tree encoders: subclasses implement a0, and the name list a is public and shared with
 * them.
 */
package ia

import kotlinx.serialization.json.JsonElement

/**
 * An encoder that builds a JSON tree: a is the stack of element names being written, the current
 * one last, and a0 stores an encoded element under its name.
 */
abstract class n_2 {
    @JvmField
    val a = ArrayList<String>()

    abstract fun a0(key: String, element: JsonElement)
}
