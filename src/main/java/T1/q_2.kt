package T1

import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.WebViewFeatureInternal

/** The WebView features the copies of androidx.webkit code ask for (its WebViewFeatureInternal). */
object q_2 {
    /** Messages whose payload may be an array buffer. */
    @JvmField
    val a: ApiFeature = WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER
}
