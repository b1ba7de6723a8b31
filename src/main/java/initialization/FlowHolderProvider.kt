/*
 * Holds one FlowHolder for the whole process, created on first access.
 */
package initialization

import app.flow.FlowHolder

/**
 * The one screen tracking state of the process.
 */
object FlowHolderProvider {
    @JvmStatic
    val holder = FlowHolder()
}
