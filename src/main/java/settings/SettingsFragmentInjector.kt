package settings

import app.billing.BillingRepository

/**
 * Injector type that the fragment component (ViewModelComponentBuilderImpl) implements; the Hilt base of the screen casts the component to it
 * before setting the screen's fields.
 */
interface SettingsFragmentInjector {

    /** The billing repository for the settings screen's own @Inject field. */
    fun billingRepository(): BillingRepository
}
