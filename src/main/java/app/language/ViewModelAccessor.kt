/*
 * Returns one of the activity's view model pieces chosen by kind. Kind 0 gives the provider
 * factory, kind 1 gives the store, and any other kind gives the creation extras.
 */
package app.language

import com.elnetra.featurefirst.language.LanguageActivity
class ViewModelAccessor(private val activity: LanguageActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
