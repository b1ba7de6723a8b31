/*
 * An abstract base whose subclasses supply their ViewModel through a single method.
 */
package history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A list screen that the user refreshes by pulling it; [viewModel] holds its data. */
abstract class HistoryFragment : Fragment() {
    abstract fun viewModel(): ViewModel
}
