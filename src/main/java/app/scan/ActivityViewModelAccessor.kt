/*
 * Returns the activity's default view-model factory, view-model store or creation extras, picked
 * by the integer given at construction.
 */
package app.scan

import com.elnetra.featuremain.ui.BaseMainActivity

class ActivityViewModelAccessor(
    private val activity: BaseMainActivity,
    private val accessor: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        // Values 0 and 3 give the factory, 1 and 4 give the store, and 2 or any other value gives
        // the creation extras.
        return when (accessor) {
            0 -> activity.defaultViewModelProviderFactory

            1 -> activity.viewModelStore

            2 -> activity.defaultViewModelCreationExtras

            3 -> activity.defaultViewModelProviderFactory

            4 -> activity.viewModelStore

            else -> activity.defaultViewModelCreationExtras
        }
    }
}
