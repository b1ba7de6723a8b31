/*
 * Builds ViewModel instances by reflection through their no-argument constructor, and wraps
 * reflection failures in RuntimeException with the class name.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel

object ViewModelFactory {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @return A newly created ViewModel
     */
    @JvmStatic
    fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            // getDeclaredConstructor also finds non-public constructors, but newInstance still
            // applies access checks and then throws IllegalAccessException.
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            // All three caught failures get the same message, with the original exception kept as
            // the cause.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
