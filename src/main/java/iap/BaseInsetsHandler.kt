/*
 * Turns the insets callback into a single abstract step: onApplyWindowInsets forwards to
 * applyInsets, and the framework passes on whatever that returns. Both lateinit fields must be set
 * first; reading one that is unset throws.
 */
package iap

import android.content.res.Resources
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elnetra.featuremain.databinding.FragmentSubscriptionBinding

/**
 * Applies the system bars' insets to the paywall's views; [binding] and [resources] are the
 * screen's, set before the handler is installed on its root.
 */
abstract class BaseInsetsHandler : OnApplyWindowInsetsListener {

    lateinit var binding: FragmentSubscriptionBinding

    lateinit var resources: Resources

    /**
     * The insets returned here go on to the view's children.
     */
    abstract fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = applyInsets(v, insets)
}
