// The names this package's importers use for classes that stand elsewhere.
package billing

/**
 * Alias, not a subclass: both names denote app.billing.BillingRepository.
 */
typealias BillingRepository = app.billing.BillingRepository
