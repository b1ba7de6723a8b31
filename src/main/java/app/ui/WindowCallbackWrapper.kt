package app.ui

import app.restore.FactoryProviderFunction
import android.view.Window

// Forwards every callback to [delegate]; queued listeners run once on the next content change.
class WindowCallbackWrapper(val delegate: Window.Callback) : Window.Callback by delegate {
	val listeners: ArrayList<() -> Any?> = ArrayList()

	fun addListener(listener: FactoryProviderFunction) {
		listeners.add(listener)
	}

	override fun onContentChanged() {
		// Queued listeners run before the delegate, and clearing the list means each runs for one
		// content change only.
		for (listener in listeners) {
			listener()
		}
		listeners.clear()
		delegate.onContentChanged()
	}
}
