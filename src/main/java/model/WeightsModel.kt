/*
 * Holds its tensors by name. weightKeyMapping is empty, so every file weight name is kept as it
 * is.
 */
package model

/** An on-device model built from its named weight tensors. */
class WeightsModel(val weights: Map<String, Tensor>) {
    companion object {
        /** File weight names that the model knows under another name; a name absent here is kept. */
        @JvmStatic
        val weightKeyMapping: Map<String, String?> = emptyMap()
    }
}
