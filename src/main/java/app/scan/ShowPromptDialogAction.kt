/*
 * After DelayCoroutine completes on the IO dispatcher, shows the rating bottom sheet if the main
 * view model's showPrompt is true at that point.
 */
package app.scan

import com.elnetra.featuremain.ui.BaseMainActivity
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.rating2.RateStarBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowPromptDialogAction(
    private val activity: BaseMainActivity,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            DelayCoroutine().invoke()
        }

        // The cast fails with ClassCastException unless mainViewModel is a FeatureMainViewModel.
        // The flag is read after the wait, not before it.
        if (!(activity.mainViewModel as FeatureMainViewModel).showPrompt) return

        val dlg = RateStarBottomSheet()
        dlg.dismissCallback = ViewActionFunction(dlg, 0)
        dlg.show(activity.supportFragmentManager, "")
    }
}
