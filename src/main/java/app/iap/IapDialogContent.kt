/*
 * Builds its view in code: a vertical layout with a padded title, and a WebView filling the rest.
 * Both are fed from the arguments that newInstance sets. The view model is taken lazily from the
 * hosting activity, which must be a BaseFeatureActivity, or the cast throws.
 */
package app.iap

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.screen.ScreenViewModel
import com.elnetra.base.ui.BaseFeatureActivity

/**
 * A page the paywall opens over itself: [ARG_TITLE] above the web page at [ARG_LINK] (its terms of
 * use or privacy policy). Back closes it.
 */
class IapDialogContent : Fragment() {

    /** The screen's view model: the one of the activity it is shown in. */
    val viewModel: Lazy<ScreenViewModel> = lazy {
        (requireActivity() as BaseFeatureActivity<*, *, *>).viewModel
    }

    /**
     * Read on each access. requireArguments throws when the fragment was built without arguments,
     * and a missing key gives "".
     */
    val title: String get() = requireArguments().getString(ARG_TITLE).orEmpty()

    val link: String get() = requireArguments().getString(ARG_LINK).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The root is clickable so taps stop here and do not reach the paywall underneath.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(TextView(context).apply {
                text = title
                // 16 dp converted to pixels: at density 2.75 this gives 44 px.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            })
            // Height 0 with weight 1 gives the WebView all the height left below the title.
            addView(
                WebView(context).apply { loadUrl(link) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f),
            )
        }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_LINK = "link"

        /**
         * Arguments survive fragment recreation, so building through here keeps the title and link
         * after a configuration change.
         */
        fun newInstance(title: String, link: String): IapDialogContent =
            IapDialogContent().apply { arguments = bundleOf(ARG_TITLE to title, ARG_LINK to link) }
    }
}
