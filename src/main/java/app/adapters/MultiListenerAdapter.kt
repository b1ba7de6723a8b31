package app.adapters

/** Holds one object ([target]) for the code that hands it around before it is used. */
class MultiListenerAdapter<T> {
    var target: T? = null
}
