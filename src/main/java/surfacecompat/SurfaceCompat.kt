package surfacecompat

import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import androidx.annotation.RequiresApi

/** The window surface's steps (android.view.AttachedSurfaceControl, API 33). */
@RequiresApi(33)
object SurfaceCompat {
    /** Applies [transaction] with the next frame the window draws. */
    @JvmStatic
    fun applyOnDraw(surface: AttachedSurfaceControl, transaction: SurfaceControl.Transaction) =
        surface.applyTransactionOnDraw(transaction)
}
