package app.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * LayoutInflater that tries the framework view packages before falling back to the default lookup.
 */
internal class OkLayoutInflater : LayoutInflater {

    /**
     * For an AppCompatActivity its delegate becomes Factory2; the cast throws if the delegate is
     * not one.
     */
    constructor (context: Context) : super(context) {
        if (context is AppCompatActivity) {
            factory2 = context.delegate as Factory2
        }
    }

    /**
     * Clones stay of this class so that the prefix lookup carries over.
     */
    override fun cloneInContext(newContext: Context): LayoutInflater {
        return OkLayoutInflater(newContext)
    }

    override fun onCreateView(name: String, attrs: AttributeSet): View {
        // Prefixes are tried in order. ClassNotFoundException moves on to the next one, and the
        // default lookup runs only after all three fail.
        for (prefix in VIEW_PACKAGE_PREFIXES) {
            try {
                val view = createView(name, prefix, attrs)
                if (view != null) {
                    return view
                }
            } catch (e: ClassNotFoundException) {
                // In this case we want to check all possible prefixes before throwing an exception.
            }
        }
        val view = super.onCreateView(name, attrs)
        return view
    }

    companion object {
        const val TAG = "OkLayoutInflater"

        private val VIEW_PACKAGE_PREFIXES = arrayOf(
            "android.widget.",
            "android.webkit.",
            "android.app."
        )
    }
}
