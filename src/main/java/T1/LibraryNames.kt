/*
 * Maps short, renamed members onto public library calls so that copied code compiles against them.
 * Most are one-line forwards, but two work out values that the library keeps private. The scroll
 * factor resolves a theme attribute and turns it into pixels. The scroller is read by reflection
 * on every access, so that read fails if the private field is absent.
 */
package T1

import android.util.TypedValue
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.media3.common.util.ParsableByteArray
import androidx.webkit.internal.ApiFeature
import com.elnetra.base.ui.BaseCommonActivity
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlinx.coroutines.CompletableDeferred

// The library members that this package's copied library code calls by their compiled (renamed)
// names, each pointed at the public member it stands for.

/** The feature is supported by the device's WebView. */
fun ApiFeature.b(): Boolean = isSupportedByWebView

/** The name as a string. */
fun Name.b(): String = asString()

/** Skips [count] bytes. */
fun ParsableByteArray.G(count: Int) = skipBytes(count)

/** Reads the next byte, unsigned. */
fun ParsableByteArray.t(): Int = readUnsignedByte()

/** Completes the deferred value with [value]. */
fun CompletableDeferred<Any?>.N(value: Any?): Boolean = complete(value)

/** The screen's lifecycle. */
val BaseCommonActivity<*, *>.a: Lifecycle get() = lifecycle

/**
 * Adds observer to this lifecycle under the short name a, next to the property a that yields a
 * screen's lifecycle.
 */
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

/**
 * Pixels per scroll-axis unit, as the view works it out (package-private in NestedScrollView): the
 * theme's preferred list item height.
 */
val NestedScrollView.verticalScrollFactorCompat: Float
    get() {
        val value = TypedValue()
        // check throws IllegalStateException with this message when the theme does not resolve the
        // attribute.
        check(context.theme.resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            "Expected theme to define listPreferredItemHeight."
        }
        // getDimension converts the value to pixels using display density; for example, 64dp at
        // density 2 gives 128.
        return value.getDimension(context.resources.displayMetrics)
    }

/** The view's scroller (private in NestedScrollView, so read by reflection). */
val NestedScrollView.d: OverScroller
    get() = NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(this) as OverScroller

/** Flings the view with [velocityY]. */
fun NestedScrollView.e(velocityY: Int) = fling(velocityY)
