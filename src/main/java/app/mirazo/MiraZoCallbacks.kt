package app.mirazo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.flow.FlowHolder

class MiraZoCallbacks(
  private val tracker: FlowHolder
) : FragmentManager.FragmentLifecycleCallbacks() {

  /**
   * A null name makes every callback below return without touching the tracker.
   */
  val screenNameProvider : Function1<Fragment, String?> = FragmentNameProvider

  // Fires when the fragment is resumed.
  override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
    // Each resume overwrites the current screen name on the tracker.
    val name = screenNameProvider(fragment) ?: return
    tracker.setScreen(name)
  }

  // Passes the fragment's view to the tracker together with its screen name.
  override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
    val screenName = screenNameProvider(fragment) ?: return
    // After the view is destroyed there is no view, so nothing is sent.
    val root = fragment.view ?: return
    tracker.setScreenView(root, screenName)
  }

  // Clean up when a view is destroyed.
  override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
    val name = screenNameProvider(fragment) ?: return
    // Entries are keyed by screen name, so two fragments of one class share a single entry.
    tracker.state.values.remove(name)
  }
}
