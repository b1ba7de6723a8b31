/*
 * Holds a name together with a boolean flag as a value-compared data class.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
