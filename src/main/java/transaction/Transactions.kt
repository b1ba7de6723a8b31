package transaction

import android.view.SurfaceControl

/** Surface transactions. */
object Transactions {
    /** A new, empty transaction. */
    @JvmStatic
    fun create(): SurfaceControl.Transaction = SurfaceControl.Transaction()
}
