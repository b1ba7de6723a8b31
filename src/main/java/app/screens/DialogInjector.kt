package app.screens

import androidx.fragment.app.Fragment

/**
 * Injector type that the fragment component (ViewModelComponentBuilderImpl) implements for the
 * dialogs and bottom sheets: their Hilt part casts the component to it on the first attach, as
 * [FilterHost] does with [FilterHostInjector].
 */
interface DialogInjector {

    /** Sets the @Inject fields of [fragment]: its base class's and its own. */
    fun injectDialog(fragment: Fragment)
}
