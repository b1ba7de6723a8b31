/*
 * Reacts to values emitted to the main fragment, with one handler per observeType: ad results, a
 * storage summary, file lists, a refresh flag, the purchase outcome and a restored-pager flag.
 * Each value arrives as Any? and is cast to the type its branch expects. An observer wired to the
 * wrong source therefore fails with ClassCastException, except for type 1, which ignores values
 * that are not summaries. All views are reached through fragment.binding.
 */
package app.scan

import android.view.Gravity
import app.res.R
import app.state.FilesLoaded
import app.state.FilesState
import app.state.StorageSummary
import com.elnetra.featuremain.ui.MainFragment
import app.ads.AdLoadResult
import app.screens.ScreenType
import app.ui.util.gone
import app.ui.util.setVisible
import app.ui.util.show

class MainUiObserver(
    private val fragment: MainFragment,
    private val observeType: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(it: Any?) {
        val bind = fragment
        when (observeType) {
            0 -> {
                val banner = it as AdLoadResult
                bind.loadBanner(bind.binding.d, banner, "anchored_main_bottom")
            }

            1 -> {
                val summary = it as? StorageSummary
                if (summary != null) {
                    bind.binding.p.text = fragment.getString(
                        R.string.capacity_used, FlowObserver.formatSize(summary.used), FlowObserver.formatSize(summary.total)
                    )
                    // Old entries are removed first, so each new summary rebuilds the list instead
                    // of appending to it. One item is added per category, in the summary's order.
                    bind.binding.m.removeAllViews()
                    summary.categories.forEach {
                        bind.binding.m.addItem(it.label, it.size)
                    }
                }
            }

            2 -> {
                val state = it as FilesState
                // States other than FilesLoaded leave the text unchanged.
                if (state is FilesLoaded) {
                    // The total of the files' sizes, in bytes.
                    var size = 0L
                    // For example, files of 1,500 and 2,500 bytes give a total of 4,000, which
                    // formatSize turns into text.
                    state.files.forEach { file ->
                        size += file.size
                    }
                    bind.binding.o.text = FlowObserver.formatSize(size)
                }
            }

            3 -> {
                val state = it as FilesState
                // Empty and FilesLoaded swap which of two views is shown; any other state leaves
                // both views as they were.
                when (state) {
                    FilesState.Empty -> {
                        bind.binding.l.show()
                        bind.binding.n.gone()
                    }

                    is FilesLoaded -> {
                        bind.binding.l.gone()
                        bind.binding.n.show()
                        var size = 0L
                        state.files.forEach { file ->
                            size += file.size
                        }
                        bind.binding.n.text = FlowObserver.formatSize(size)
                    }

                    else -> {}
                }
            }
            4 -> {
                if (it as Boolean) {
                    fragment.refreshViews()
                }
            }

            5 -> {
                val success = it as Boolean
                if (success) {
                    // On success, a snackbar is placed at top centre, offset by the _80dp
                    // dimension, before two binding views are hidden and onIapSuccess runs.
                    IapSnackbar(fragment.requireContext(), bind.binding.a).also { iap ->
                        iap.textView.apply {
                            text = fragment.getString(R.string.iap_subscription_successful)
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscribe_successful, 0, 0, 0)
                        }
                        iap.setPosition(Gravity.TOP or Gravity.CENTER_HORIZONTAL, fragment.resources.getDimensionPixelSize(R.dimen._80dp))
                    }.bar.show()

                    bind.binding.d.gone()
                    bind.binding.b.gone()
                    fragment.onIapSuccess()
                } else {
                    // On failure, one view's visibility follows the config's settings.enabled
                    // flag.
                    bind.binding.b.setVisible(fragment.requireConfig().settings.enabled)
                    fragment.hideIap()
                }
            }

            else -> {
                val openPager = it as Boolean
                // Only true opens the restored flow; false is ignored.
                if (openPager) {
                    fragment.mainViewModel.sendEvent(OpenRestoredFlow(ScreenType.RestoredPager))
                }
            }
        }
    }
}
