package billing

/** The two kinds of store products whose purchases the analytics SDK logs. */
enum class ProductType { INAPP, SUBS }
