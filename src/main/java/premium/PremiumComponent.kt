package premium

/**
 * Injector type that the activity component (AppComponentImpl) implements; the Hilt base of the screen casts the component to it
 * before setting the screen's fields.
 */
interface PremiumComponent
