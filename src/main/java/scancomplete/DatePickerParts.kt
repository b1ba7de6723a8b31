/*
 * Calls a private listener method of MaterialDatePicker through reflection to toggle its input
 * mode.
 */
package scancomplete

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * The date picker's header toggle click (ClickDispatcher kind 9, the picker's own listener merged
 * into it): switches between calendar and text input. The picker keeps that listener private, so
 * it is called by its name in the material library.
 */
internal fun toggleInputMode(picker: MaterialDatePicker<*>, view: View) {
    // The name must match the method in the material library exactly; otherwise getDeclaredMethod
    // throws NoSuchMethodException.
    val method = MaterialDatePicker::class.java.getDeclaredMethod("lambda\$initHeaderToggle\$0", View::class.java)
    method.isAccessible = true
    // Exceptions thrown by the listener come back wrapped in InvocationTargetException.
    method.invoke(picker, view)
}
