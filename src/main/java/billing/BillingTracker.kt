package billing

/** The analytics SDK's logging of store purchases (the class its crash shield names). */
object BillingTracker
